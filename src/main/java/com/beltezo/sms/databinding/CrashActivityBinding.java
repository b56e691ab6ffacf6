/*
 * Binds the crash screen's layout to its single button. Inflate creates the view tree from the
 * layout resource and passes its root to bind. Bind returns a binding only if that button's id is
 * found under the root; otherwise it throws, naming the missing id.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;

public final class CrashActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button checkUpgradeBtn;

  public CrashActivityBinding(@NonNull LinearLayout rootView, @NonNull Button checkUpgradeBtn) {
    this.rootView = rootView;
    this.checkUpgradeBtn = checkUpgradeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true the root is added to parent
    // afterwards, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.crash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.checkUpgradeBtn;
      Button checkUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgradeBtn == null) {
        break missingId;
      }

      // Only reached when the button was found; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new CrashActivityBinding((LinearLayout) rootView, checkUpgradeBtn);
    }
    // With only one lookup, id here is always R.id.checkUpgradeBtn, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
