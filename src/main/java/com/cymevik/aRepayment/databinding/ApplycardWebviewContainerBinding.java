/*
 * Wraps a RelativeLayout root in the ViewBinding contract: getRoot returns whatever the public,
 * mutable rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ApplycardWebviewContainerBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
