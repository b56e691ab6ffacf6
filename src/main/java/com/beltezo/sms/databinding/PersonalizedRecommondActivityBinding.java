/*
 * Wraps the inflated personalized_recommond_activity layout so callers reach its root
 * LinearLayout, three tip TextViews, a LinearLayout row and a SlideSwitchButton through final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind, which resolves each child by id and passes the views to the constructor. bind can also be
 * called directly on a view tree already inflated from this layout.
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

/**
 * Instances produced by bind always carry every field, because bind returns only after all five
 * child lookups succeed.
 */
public final class PersonalizedRecommondActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView recommendationTips1;

  @NonNull
  public final TextView recommendationTips2;

  @NonNull
  public final TextView recommendationTips3;

  @NonNull
  public final LinearLayout repaymentOpenLl;

  @NonNull
  public final SlideSwitchButton repaymentOpenSw;

  public PersonalizedRecommondActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recommendationTips1, @NonNull TextView recommendationTips2,
      @NonNull TextView recommendationTips3, @NonNull LinearLayout repaymentOpenLl,
      @NonNull SlideSwitchButton repaymentOpenSw) {
    this.rootView = rootView;
    this.recommendationTips1 = recommendationTips1;
    this.recommendationTips2 = recommendationTips2;
    this.recommendationTips3 = recommendationTips3;
    this.repaymentOpenLl = repaymentOpenLl;
    this.repaymentOpenSw = repaymentOpenSw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies LayoutParams for the root.
    // Attaching happens separately through addView when attachToParent is true, and that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.personalized_recommond_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block is left at the first view that is not found, so id still holds that
    // view's id. For example, if recommendation_tips1 is found but recommendation_tips2 is not,
    // the error names recommendation_tips2 and the later lookups never run.
    missingId: {
      id = R.id.recommendation_tips1;
      TextView recommendationTips1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTips1 == null) {
        break missingId;
      }

      id = R.id.recommendation_tips2;
      TextView recommendationTips2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTips2 == null) {
        break missingId;
      }

      id = R.id.recommendation_tips3;
      TextView recommendationTips3 = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTips3 == null) {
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

      // The root itself is cast to LinearLayout, so bind only accepts a tree whose root is a
      // LinearLayout; any other root type ends in a ClassCastException.
      return new PersonalizedRecommondActivityBinding((LinearLayout) rootView,
          recommendationTips1, recommendationTips2, recommendationTips3, repaymentOpenLl,
          repaymentOpenSw);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
