/*
 * Holds a LinearLayout as a view binding's root; getRoot returns null until a caller assigns the
 * public rootView field.
 */
package com.beltezo.sms.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BillimportTabSectionTitleItemViewLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
