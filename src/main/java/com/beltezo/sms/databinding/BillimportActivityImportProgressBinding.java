package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;
import com.ixterio.ui.widget.RoundProgressView;

/**
 * Holds the views of billimport_activity_import_progress: the round progress, and the list of
 * step rows in its scroll view. bind refuses to build the object unless every one was found.
 */
public final class BillimportActivityImportProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final RoundProgressView progressView;

  @NonNull
  public final ScrollView scrollView;

  public BillimportActivityImportProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressContainer, @NonNull RoundProgressView progressView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.progressView = progressView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new BillimportActivityImportProgressBinding((LinearLayout) rootView, progressContainer,
          progressView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
