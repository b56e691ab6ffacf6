/*
 * Wraps a FrameLayout root in the ViewBinding contract: getRoot returns whatever the public,
 * mutable rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainCalendarBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
