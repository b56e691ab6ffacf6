/*
 * Wraps a ConstraintLayout as the root of a view binding. getRoot returns whatever the public,
 * non-final rootView field currently holds.
 */
package com.cymevik.aRepayment.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProtocolAuthDialogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
