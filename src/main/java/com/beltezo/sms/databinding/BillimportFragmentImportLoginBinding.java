/*
 * Binds the import login fragment's layout to typed fields for its containers, helper and protocol
 * text, agreement check box and start button. Inflate builds the view tree from the layout
 * resource and passes the root to bind. Bind resolves twelve required children by id in a fixed
 * order. It returns a binding only when all twelve exist; otherwise it throws with the resource
 * name of the first missing view.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixterio.ui.btn.SuiMainButton;
import com.cymevik.aRepayment.R;

public final class BillimportFragmentImportLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyzeDataRl;

  @NonNull
  public final LinearLayout bocForgetPwdLy;

  @NonNull
  public final TextView bocForgetPwdUrlTv;

  @NonNull
  public final LinearLayout bottomBarLy;

  @NonNull
  public final CheckBox cbOk;

  @NonNull
  public final LinearLayout guideMailLy;

  @NonNull
  public final LinearLayout inputAreaLy;

  @NonNull
  public final TextView inputHelperTv;

  @NonNull
  public final LinearLayout mailImportLy;

  @NonNull
  public final ConstraintLayout protocolCy;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final SuiMainButton startImportBtn;

  /**
   * Stores the root and the twelve child views without checks; bind is the path that makes sure
   * none of them is null.
   */
  public BillimportFragmentImportLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyzeDataRl, @NonNull LinearLayout bocForgetPwdLy,
      @NonNull TextView bocForgetPwdUrlTv, @NonNull LinearLayout bottomBarLy,
      @NonNull CheckBox cbOk, @NonNull LinearLayout guideMailLy, @NonNull LinearLayout inputAreaLy,
      @NonNull TextView inputHelperTv, @NonNull LinearLayout mailImportLy,
      @NonNull ConstraintLayout protocolCy, @NonNull TextView protocolTv,
      @NonNull SuiMainButton startImportBtn) {
    this.rootView = rootView;
    this.analyzeDataRl = analyzeDataRl;
    this.bocForgetPwdLy = bocForgetPwdLy;
    this.bocForgetPwdUrlTv = bocForgetPwdUrlTv;
    this.bottomBarLy = bottomBarLy;
    this.cbOk = cbOk;
    this.guideMailLy = guideMailLy;
    this.inputAreaLy = inputAreaLy;
    this.inputHelperTv = inputHelperTv;
    this.mailImportLy = mailImportLy;
    this.protocolCy = protocolCy;
    this.protocolTv = protocolTv;
    this.startImportBtn = startImportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportFragmentImportLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false; attaching happens
    // in the next step, and only on request.
    View root = inflater.inflate(R.layout.billimport_fragment_import_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportFragmentImportLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if the first eight views are found but mail_import_ly is not, the block exits at
      // that check with id set to R.id.mail_import_ly, and the four later views are never looked
      // up.
      id = R.id.analyzeDataRl;
      LinearLayout analyzeDataRl = ViewBindings.findChildViewById(rootView, id);
      if (analyzeDataRl == null) {
        break missingId;
      }

      id = R.id.bocForgetPwdLy;
      LinearLayout bocForgetPwdLy = ViewBindings.findChildViewById(rootView, id);
      if (bocForgetPwdLy == null) {
        break missingId;
      }

      id = R.id.bocForgetPwdUrlTv;
      TextView bocForgetPwdUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (bocForgetPwdUrlTv == null) {
        break missingId;
      }

      id = R.id.bottomBarLy;
      LinearLayout bottomBarLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLy == null) {
        break missingId;
      }

      id = R.id.cbOk;
      CheckBox cbOk = ViewBindings.findChildViewById(rootView, id);
      if (cbOk == null) {
        break missingId;
      }

      id = R.id.guideMailLy;
      LinearLayout guideMailLy = ViewBindings.findChildViewById(rootView, id);
      if (guideMailLy == null) {
        break missingId;
      }

      id = R.id.inputAreaLy;
      LinearLayout inputAreaLy = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaLy == null) {
        break missingId;
      }

      id = R.id.inputHelperTv;
      TextView inputHelperTv = ViewBindings.findChildViewById(rootView, id);
      if (inputHelperTv == null) {
        break missingId;
      }

      id = R.id.mail_import_ly;
      LinearLayout mailImportLy = ViewBindings.findChildViewById(rootView, id);
      if (mailImportLy == null) {
        break missingId;
      }

      id = R.id.protocolCy;
      ConstraintLayout protocolCy = ViewBindings.findChildViewById(rootView, id);
      if (protocolCy == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.startImportBtn;
      SuiMainButton startImportBtn = ViewBindings.findChildViewById(rootView, id);
      if (startImportBtn == null) {
        break missingId;
      }

      // All twelve children were found; the cast still throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new BillimportFragmentImportLoginBinding((LinearLayout) rootView, analyzeDataRl,
          bocForgetPwdLy, bocForgetPwdUrlTv, bottomBarLy, cbOk, guideMailLy, inputAreaLy,
          inputHelperTv, mailImportLy, protocolCy, protocolTv, startImportBtn);
    }
    // The resource name replaces the bare number so the message identifies which of the twelve
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
