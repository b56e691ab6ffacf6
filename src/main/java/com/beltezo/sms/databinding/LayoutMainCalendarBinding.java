/*
 * Gives typed access to the views of the layout_main_calendar layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds eight
 * required children by id: five ComposeView hosts, a CalendarLayout, a CalendarView and a
 * ComposeContainerView. It hands them to the constructor in one step, so a returned binding has
 * all nine fields set. If any lookup comes back null, bind throws and no binding is created.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beltezo.sms.widget.calendar.ComposeContainerView;
import com.cymevik.aRepayment.R;

public final class LayoutMainCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ComposeView bottomTransView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final ComposeView calendarTopHolderView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * Typed as the app's own ComposeContainerView rather than a plain ComposeView, so the cast in
   * bind requires the view with id contentLy to be that class.
   */
  @NonNull
  public final ComposeContainerView contentLy;

  @NonNull
  public final ComposeView fullView;

  @NonNull
  public final ComposeView loanAdView;

  @NonNull
  public final ComposeView toolbarView;

  public LayoutMainCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomTransView, @NonNull CalendarLayout calendarLayout,
      @NonNull ComposeView calendarTopHolderView, @NonNull CalendarView calendarView,
      @NonNull ComposeContainerView contentLy, @NonNull ComposeView fullView,
      @NonNull ComposeView loanAdView, @NonNull ComposeView toolbarView) {
    this.rootLayout = rootView;
    this.bottomTransView = bottomTransView;
    this.calendarLayout = calendarLayout;
    this.calendarTopHolderView = calendarTopHolderView;
    this.calendarView = calendarView;
    this.contentLy = contentLy;
    this.fullView = fullView;
    this.loanAdView = loanAdView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root, not parent; parent only
    // contributes layout parameters here.
    View root = inflater.inflate(R.layout.layout_main_calendar, parent, false);
    // When attachToParent is true and parent is null, parent.addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up; a null result breaks out of this block
    // to the error path, with id naming that view. Lookups run in the listed order, so if both
    // calendarView and toolbarView are missing, the message names calendarView.
    missingId: {
      id = R.id.bottomTransView;
      ComposeView bottomTransView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTransView == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarTopHolderView;
      ComposeView calendarTopHolderView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTopHolderView == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.contentLy;
      ComposeContainerView contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.fullView;
      ComposeView fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      id = R.id.loanAdView;
      ComposeView loanAdView = ViewBindings.findChildViewById(rootView, id);
      if (loanAdView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ComposeView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // gets ClassCastException instead of the missing-id error.
      return new LayoutMainCalendarBinding((ConstraintLayout) rootView, bottomTransView,
          calendarLayout, calendarTopHolderView, calendarView, contentLy, fullView, loanAdView,
          toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
