/*
 * Wraps a LinearLayout root in the ViewBinding contract: getRoot returns whatever the public,
 * mutable rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogHiddenInfoBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
