/*
 * Holds a single LinearLayout root with no inflate or bind method; rootLayout is non-final, and
 * getRoot returns whatever a caller last assigned to it.
 */
package com.beltezo.sms.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessageDetailActivityBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
