/*
 * Binds the import result screen's layout to typed fields for its action rows, ad frame, result
 * text and icon. The inflate methods inflate the layout resource and pass its root to bind. Bind
 * looks up all eight required child views by id and builds the binding only when every one is
 * found. The role-named getters return the same view objects as the public fields, so either
 * access path reaches one shared set of views.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cymevik.aRepayment.R;

public final class BillimportActivityImportResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout customerNavCy;

  @NonNull
  public final MaterialCardView customerNavFailCv;

  @NonNull
  public final TextView customerNavFailTv;

  @NonNull
  public final TextView customerNavTv;

  @NonNull
  public final FrameLayout resultAdFl;

  @NonNull
  public final AppCompatTextView resultDetailTv;

  @NonNull
  public final ImageView resultFlagIv;

  @NonNull
  public final AppCompatTextView resultTitleTv;

  /**
   * Stores the views exactly as given; callers normally go through bind, which passes a non-null
   * argument for each parameter.
   */
  public BillimportActivityImportResultBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout customerNavCy, @NonNull MaterialCardView customerNavFailCv,
      @NonNull TextView customerNavFailTv, @NonNull TextView customerNavTv,
      @NonNull FrameLayout resultAdFl, @NonNull AppCompatTextView resultDetailTv,
      @NonNull ImageView resultFlagIv, @NonNull AppCompatTextView resultTitleTv) {
    this.rootView = rootView;
    this.customerNavCy = customerNavCy;
    this.customerNavFailCv = customerNavFailCv;
    this.customerNavFailTv = customerNavFailTv;
    this.customerNavTv = customerNavTv;
    this.resultAdFl = resultAdFl;
    this.resultDetailTv = resultDetailTv;
    this.resultFlagIv = resultFlagIv;
    this.resultTitleTv = resultTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The result page names its views by role: the action button row (customerNav*), the fail-only
  // button card (customerNavFail*), the ad frame, the result text and icon.
  @NonNull
  public ConstraintLayout getPrimaryActionLayout() {
    return customerNavCy;
  }

  @NonNull
  public TextView getPrimaryActionTv() {
    return customerNavTv;
  }

  @NonNull
  public MaterialCardView getSecondaryActionLayout() {
    return customerNavFailCv;
  }

  @NonNull
  public TextView getSecondaryActionTv() {
    return customerNavFailTv;
  }

  @NonNull
  public FrameLayout getAdContainer() {
    return resultAdFl;
  }

  @NonNull
  public AppCompatTextView getResultDescTv() {
    return resultDetailTv;
  }

  @NonNull
  public ImageView getResultIconIv() {
    return resultFlagIv;
  }

  @NonNull
  public static BillimportActivityImportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root;
    // passing parent still lets the inflater build layout params suited to that container.
    View root = inflater.inflate(R.layout.billimport_activity_import_result, parent, false);
    // Attaching is done here instead of by the inflater, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if customerNavCy and customerNavFailCv are found but customerNavFailTv is not, id
      // still holds R.id.customerNavFailTv when control leaves the block, and that id is the one
      // reported.
      id = R.id.customerNavCy;
      ConstraintLayout customerNavCy = ViewBindings.findChildViewById(rootView, id);
      if (customerNavCy == null) {
        break missingId;
      }

      id = R.id.customerNavFailCv;
      MaterialCardView customerNavFailCv = ViewBindings.findChildViewById(rootView, id);
      if (customerNavFailCv == null) {
        break missingId;
      }

      id = R.id.customerNavFailTv;
      TextView customerNavFailTv = ViewBindings.findChildViewById(rootView, id);
      if (customerNavFailTv == null) {
        break missingId;
      }

      id = R.id.customerNavTv;
      TextView customerNavTv = ViewBindings.findChildViewById(rootView, id);
      if (customerNavTv == null) {
        break missingId;
      }

      id = R.id.resultAdFl;
      FrameLayout resultAdFl = ViewBindings.findChildViewById(rootView, id);
      if (resultAdFl == null) {
        break missingId;
      }

      id = R.id.resultDetailTv;
      AppCompatTextView resultDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (resultDetailTv == null) {
        break missingId;
      }

      id = R.id.resultFlagIv;
      ImageView resultFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (resultFlagIv == null) {
        break missingId;
      }

      id = R.id.resultTitleTv;
      AppCompatTextView resultTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new BillimportActivityImportResultBinding((LinearLayout) rootView, customerNavCy,
          customerNavFailCv, customerNavFailTv, customerNavTv, resultAdFl, resultDetailTv,
          resultFlagIv, resultTitleTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
