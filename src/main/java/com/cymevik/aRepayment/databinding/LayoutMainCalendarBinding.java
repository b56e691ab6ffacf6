/*
 * Gives typed access to the layout_main_calendar layout. inflate builds it detached and can add it
 * to a parent, and bind finds eight required children by ID under a ConstraintLayout root before
 * the constructor stores them. The children are five ComposeViews, the com.haibin.calendarview
 * CalendarLayout and CalendarView, and one ComposeContainerView. A missing child stops bind with a
 * NullPointerException naming its resource.
 */
package com.cymevik.aRepayment.databinding;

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
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.widget.calendar.ComposeContainerView;

public final class LayoutMainCalendarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names reverse the IDs: headerCompose is compose_header, weekBarCompose is
     * compose_week_bar, and the footer, overlay and bottom fields follow the same pattern.
     */
    @NonNull
    public final ComposeView headerCompose;

    /**
     * From com.haibin.calendarview and bound to aClanderLayout; that ID spelling must match the
     * layout exactly.
     */
    @NonNull
    public final CalendarLayout calendarLayout;

    @NonNull
    public final ComposeView weekBarCompose;

    /**
     * This is the library's CalendarView, not android.widget.CalendarView; it is bound to
     * aCalendarView.
     */
    @NonNull
    public final CalendarView calendarView;

    /**
     * A project type rather than a ComposeView. The generic lookup returns it as that type, so a
     * view of another class under compose_container would fail with ClassCastException when it is
     * assigned.
     */
    @NonNull
    public final ComposeContainerView composeContainer;

    @NonNull
    public final ComposeView footerCompose;

    @NonNull
    public final ComposeView overlayCompose;

    @NonNull
    public final ComposeView bottomCompose;

    /**
     * Stores the references unchecked; only bind guarantees that all eight are non-null.
     */
    public LayoutMainCalendarBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ComposeView headerCompose,
                                     @NonNull CalendarLayout calendarLayout,
                                     @NonNull ComposeView weekBarCompose,
                                     @NonNull CalendarView calendarView,
                                     @NonNull ComposeContainerView composeContainer,
                                     @NonNull ComposeView footerCompose,
                                     @NonNull ComposeView overlayCompose,
                                     @NonNull ComposeView bottomCompose) {
        this.rootView = rootView;
        this.headerCompose = headerCompose;
        this.calendarLayout = calendarLayout;
        this.weekBarCompose = weekBarCompose;
        this.calendarView = calendarView;
        this.composeContainer = composeContainer;
        this.footerCompose = footerCompose;
        this.overlayCompose = overlayCompose;
        this.bottomCompose = bottomCompose;
    }

    @NonNull
    public static LayoutMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Detached inflation lets a given parent supply layout params; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_main_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainCalendarBinding bind(@NonNull View rootView) {
        // The header is checked first and the bottom host last, so if compose_header and
        // compose_bottom are both missing, the exception names only compose_header.
        int id = R.id.compose_header;
        ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
        if (headerCompose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.aClanderLayout;
        CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
        if (calendarLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.compose_week_bar;
        ComposeView weekBarCompose = ViewBindings.findChildViewById(rootView, id);
        if (weekBarCompose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // calendarView is found from the root rather than through calendarLayout, so bind does not
        // depend on how the two are nested.
        id = R.id.aCalendarView;
        CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
        if (calendarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.compose_container;
        ComposeContainerView composeContainer = ViewBindings.findChildViewById(rootView, id);
        if (composeContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.compose_footer;
        ComposeView footerCompose = ViewBindings.findChildViewById(rootView, id);
        if (footerCompose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.compose_overlay;
        ComposeView overlayCompose = ViewBindings.findChildViewById(rootView, id);
        if (overlayCompose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.compose_bottom;
        ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
        if (bottomCompose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The ConstraintLayout cast comes after all eight lookups, so a wrong root type is
        // reported only once every child has been found.
        return new LayoutMainCalendarBinding((ConstraintLayout) rootView, headerCompose,
                calendarLayout, weekBarCompose, calendarView, composeContainer,
                footerCompose, overlayCompose, bottomCompose);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
