/*
 * Wraps a LinearLayout as the root of a view binding. getRoot returns whatever the public,
 * non-final rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
