/*
 * Wraps an ImageView root in the ViewBinding contract: getRoot returns whatever the public,
 * mutable rootView field holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeArrowRightBinding implements ViewBinding {
    @NonNull
    public ImageView rootView;

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }
}
