/*
 * Binds the web view screen's layout to its web view, loading spinner, and the icon, title and
 * description of an empty or error panel. Inflate turns the layout resource into a view tree and
 * passes its root to bind. Bind resolves the six required children by id and returns a binding
 * only if all six exist; otherwise it throws with the name of the first one missing.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;

public final class BillimportActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyOrErrorDescTv;

  @NonNull
  public final ImageView emptyOrErrorIconIv;

  @NonNull
  public final TextView emptyOrErrorTitleTv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final WebView webView;

  public BillimportActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyOrErrorDescTv, @NonNull ImageView emptyOrErrorIconIv,
      @NonNull TextView emptyOrErrorTitleTv, @NonNull ProgressBar loadingPb,
      @NonNull LinearLayout noDataLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.emptyOrErrorDescTv = emptyOrErrorDescTv;
    this.emptyOrErrorIconIv = emptyOrErrorIconIv;
    this.emptyOrErrorTitleTv = emptyOrErrorTitleTv;
    this.loadingPb = loadingPb;
    this.noDataLayout = noDataLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params, and the
    // root is added below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.billimport_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if both empty_or_error views are present but empty_or_error_title_tv is absent,
      // the block exits with id set to R.id.empty_or_error_title_tv.
      id = R.id.empty_or_error_desc_tv;
      TextView emptyOrErrorDescTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrErrorDescTv == null) {
        break missingId;
      }

      id = R.id.empty_or_error_icon_iv;
      ImageView emptyOrErrorIconIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrErrorIconIv == null) {
        break missingId;
      }

      id = R.id.empty_or_error_title_tv;
      TextView emptyOrErrorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrErrorTitleTv == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new BillimportActivityWebviewBinding((ConstraintLayout) rootView, emptyOrErrorDescTv,
          emptyOrErrorIconIv, emptyOrErrorTitleTv, loadingPb, noDataLayout, webView);
    }
    // The numeric id becomes a readable resource name so the error message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
