/*
 * Gives typed access to the views of the remind_activity_new layout: its root LinearLayout and
 * nine child views, among them three SlideSwitchButtons, each held in a final field. inflate
 * creates the tree under an optional parent and passes it to bind. bind looks up every child by id
 * in a fixed order and either builds the binding with all of them or throws on the first one
 * absent. repaymentOpenLl and repaymentOpenSw resolve the same R.id.repayment_open_ll and
 * R.id.repayment_open_sw ids that PersonalizedRecommondActivityBinding uses for its fields of the
 * same names.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton;
import com.cymevik.aRepayment.R;

public final class RemindActivityNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout adPromotionLl;

  @NonNull
  public final SlideSwitchButton adPromotionSw;

  @NonNull
  public final TextView adSettingAreaTv;

  @NonNull
  public final LinearLayout adSettingLl;

  @NonNull
  public final LinearLayout billOpenLy;

  @NonNull
  public final SlideSwitchButton billOpenSw;

  @NonNull
  public final LinearLayout repaymentOpenLl;

  @NonNull
  public final SlideSwitchButton repaymentOpenSw;

  /**
   * repaymentRootLl is a child found by id, separate from rootView, which is the layout's own root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout repaymentRootLl;

  public RemindActivityNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adPromotionLl, @NonNull SlideSwitchButton adPromotionSw,
      @NonNull TextView adSettingAreaTv, @NonNull LinearLayout adSettingLl,
      @NonNull LinearLayout billOpenLy, @NonNull SlideSwitchButton billOpenSw,
      @NonNull LinearLayout repaymentOpenLl, @NonNull SlideSwitchButton repaymentOpenSw,
      @NonNull LinearLayout repaymentRootLl) {
    this.rootView = rootView;
    this.adPromotionLl = adPromotionLl;
    this.adPromotionSw = adPromotionSw;
    this.adSettingAreaTv = adSettingAreaTv;
    this.adSettingLl = adSettingLl;
    this.billOpenLy = billOpenLy;
    this.billOpenSw = billOpenSw;
    this.repaymentOpenLl = repaymentOpenLl;
    this.repaymentOpenSw = repaymentOpenSw;
    this.repaymentRootLl = repaymentRootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is not attached,
    // so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only provides LayoutParams, and attaching
    // stays under attachToParent through addView. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.remind_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first id that resolves to null ends the block with id still set to it. billOpenLy and
    // billOpenSw are looked up by camel-case ids, unlike the snake-case ids around them, so the
    // layout's ids must match each form exactly.
    missingId: {
      id = R.id.ad_promotion_ll;
      LinearLayout adPromotionLl = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionLl == null) {
        break missingId;
      }

      id = R.id.ad_promotion_sw;
      SlideSwitchButton adPromotionSw = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionSw == null) {
        break missingId;
      }

      id = R.id.ad_setting_area_tv;
      TextView adSettingAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (adSettingAreaTv == null) {
        break missingId;
      }

      id = R.id.ad_setting_ll;
      LinearLayout adSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (adSettingLl == null) {
        break missingId;
      }

      id = R.id.billOpenLy;
      LinearLayout billOpenLy = ViewBindings.findChildViewById(rootView, id);
      if (billOpenLy == null) {
        break missingId;
      }

      id = R.id.billOpenSw;
      SlideSwitchButton billOpenSw = ViewBindings.findChildViewById(rootView, id);
      if (billOpenSw == null) {
        break missingId;
      }

      id = R.id.repayment_open_ll;
      LinearLayout repaymentOpenLl = ViewBindings.findChildViewById(rootView, id);
      if (repaymentOpenLl == null) {
        break missingId;
      }

      id = R.id.repayment_open_sw;
      SlideSwitchButton repaymentOpenSw = ViewBindings.findChildViewById(rootView, id);
      if (repaymentOpenSw == null) {
        break missingId;
      }

      id = R.id.repayment_root_ll;
      LinearLayout repaymentRootLl = ViewBindings.findChildViewById(rootView, id);
      if (repaymentRootLl == null) {
        break missingId;
      }

      // Reaching this return means all nine lookups succeeded; rootView must itself be a
      // LinearLayout for the cast.
      return new RemindActivityNewBinding((LinearLayout) rootView, adPromotionLl, adPromotionSw,
          adSettingAreaTv, adSettingLl, billOpenLy, billOpenSw, repaymentOpenLl, repaymentOpenSw,
          repaymentRootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resolved resource name, ending in an entry such as
    // id/ad_setting_ll, rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
