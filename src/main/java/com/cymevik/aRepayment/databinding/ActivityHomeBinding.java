/*
 * Gives typed access to the activity_home layout. inflate builds the view tree detached, and bind
 * finds the ComposeView, RecyclerView and ViewPager2 by ID, failing at the first one that is
 * absent. The constructor only stores the results. The root must be a FrameLayout, and every field
 * is final, so an instance stays tied to one inflated tree.
 */
package com.cymevik.aRepayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cymevik.aRepayment.R;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityHomeBinding(@NonNull FrameLayout rootView,
                               @NonNull ComposeView composeView,
                               @NonNull RecyclerView recyclerView,
                               @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no container to build layout params from, the
        // root's XML layout attributes are dropped, and the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards; when attachToParent is true,
        // parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Checks run in a fixed order and stop at the first gap: if compose_view and view_pager
        // are both missing, only compose_view is named in the exception.
        int id = R.id.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // A root that is not a FrameLayout fails here with ClassCastException, but only after all
        // three children were found.
        return new ActivityHomeBinding((FrameLayout) rootView, composeView, recyclerView, viewPager);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
