/*
 * Wraps a plain View root in the ViewBinding contract: getRoot returns whatever the public
 * rootView field holds.
 */
package com.cymevik.aRepayment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CvWeekBarBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
