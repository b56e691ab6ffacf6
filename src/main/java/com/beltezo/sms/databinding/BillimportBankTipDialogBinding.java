/*
 * Binds a tip dialog's layout to its alert text, close icon and confirm button. Inflate creates
 * the view tree from the layout resource and hands its root to bind. Bind requires all three
 * children and throws, naming the first absent one, if any is missing.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixterio.ui.btn.SuiMainButton;
import com.cymevik.aRepayment.R;

public final class BillimportBankTipDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SuiMainButton confirmBtn;

  public BillimportBankTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTv, @NonNull ImageView closeIv, @NonNull SuiMainButton confirmBtn) {
    this.rootView = rootView;
    this.alertTv = alertTv;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportBankTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportBankTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.billimport_bank_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportBankTipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks alert_tv, closeIv and confirmBtn in that order; for example, a missing closeIv leaves
    // id at R.id.closeIv even if confirmBtn is also absent.
    missingId: {
      id = R.id.alert_tv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      SuiMainButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new BillimportBankTipDialogBinding((LinearLayout) rootView, alertTv, closeIv,
          confirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
