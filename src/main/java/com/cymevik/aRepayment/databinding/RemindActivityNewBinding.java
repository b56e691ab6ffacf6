/*
 * Holds typed references to the switch row, the SlideSwitchButton and the outer row of the
 * remind_activity_new layout. Both inflate overloads build the layout and pass the root to bind.
 * bind looks up the three views by id and returns a binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package com.cymevik.aRepayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton;

public final class RemindActivityNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final SlideSwitchButton reminderSwitch;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Keeps the arguments as given. Only bind guarantees they are non-null.
   */
  public RemindActivityNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reminderLayout, @NonNull SlideSwitchButton reminderSwitch,
      @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    this.reminderLayout = reminderLayout;
    this.reminderSwitch = reminderSwitch;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always gets the inflated root. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.remind_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if repayment_root_ll is the only absent view, the first two lookups succeed and
    // id still holds R.id.repayment_root_ll at the break.
    missingId: {
      id = R.id.repayment_open_ll;
      LinearLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.repayment_open_sw;
      SlideSwitchButton reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      // timeLayout is the view with id repayment_root_ll, which is a child of the root, not the
      // root itself.
      id = R.id.repayment_root_ll;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException here after the
      // lookups succeed.
      return new RemindActivityNewBinding((LinearLayout) rootView, reminderLayout, reminderSwitch,
          timeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
