/*
 * Wraps a ConstraintLayout root in the ViewBinding contract: getRoot simply returns whatever the
 * public, mutable rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FlashingScreenActivityBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
