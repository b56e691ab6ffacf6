/*
 * Wraps a RelativeLayout as the root of a view binding. getRoot returns whatever the public,
 * non-final rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LockMainActivityBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
