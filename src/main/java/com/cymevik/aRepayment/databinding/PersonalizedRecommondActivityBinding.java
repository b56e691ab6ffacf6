/*
 * Holds typed references to the three TextViews, the LinearLayout and the SlideSwitchButton of the
 * personalized_recommond_activity layout. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up each view by id in order and builds the binding only when all five
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cymevik.aRepayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton;

public final class PersonalizedRecommondActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final SlideSwitchButton recommendSwitch;

  /**
   * Stores the arguments unchecked. bind supplies them only after every lookup has returned
   * non-null.
   */
  public PersonalizedRecommondActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView summaryText,
      @NonNull LinearLayout switchLayout, @NonNull SlideSwitchButton recommendSwitch) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.summaryText = summaryText;
    this.switchLayout = switchLayout;
    this.recommendSwitch = recommendSwitch;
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
    // Never lets the inflater attach the view, so the returned root is always the layout's own top
    // view. Manual attachment with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.personalized_recommond_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order: tips1, tips2, tips3, then the switch row and the switch. If
    // both recommendation_tips2 and repayment_open_sw are absent, the error names
    // recommendation_tips2.
    missingId: {
      id = R.id.recommendation_tips1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recommendation_tips2;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.recommendation_tips3;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // repayment_open_ll and repayment_open_sw are also looked up by RemindActivityNewBinding.
      // Each bind searches only under its own root, so the two layouts do not share views.
      id = R.id.repayment_open_ll;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.repayment_open_sw;
      SlideSwitchButton recommendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recommendSwitch == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with another top-level type fails here with a
      // ClassCastException.
      return new PersonalizedRecommondActivityBinding((LinearLayout) rootView, titleText,
          descriptionText, summaryText, switchLayout, recommendSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
