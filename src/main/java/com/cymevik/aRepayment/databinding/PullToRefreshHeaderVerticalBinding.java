/*
 * Wraps a plain View as the root of a view binding. getRoot returns the public, mutable rootView
 * field as it stands.
 */
package com.cymevik.aRepayment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
