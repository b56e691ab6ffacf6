/*
 * Shows a dialog for authorizing with a phone number and a verification code, with an agreement
 * checkbox. The constructor inflates the layout and wires every click and check listener through
 * initView, so the Builder can set texts on the views right after it creates the dialog. Listeners
 * are read when each event fires, so they may be set or replaced at any time, and each one is
 * optional. A separate progress dialog can be shown over it with showLoading and removed with
 * dismissLoading.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceAuthDialog extends Dialog {

    /**
     * Told only that the checkbox changed, so it must read getAgreeCheckBox() to learn the new
     * state.
     */
    public AgreeListener agreeListener;
    public ImageView closeButton;
    public LinearLayout phoneItemLayout;
    public CloseListener closeListener;
    public Context context;
    public EditText mobileEdit;
    public int phoneMode;
    public TextView protocolView;
    /**
     * Null until the first showLoading, and null again after dismissLoading closes a showing one.
     */
    public ProgressDialog2 loadingDialog;
    public SubmitListener submitListener;
    public Button submitButton;
    public TextView alertView;
    public TextView titleView;
    public EditText verifyCodeEdit;
    public VerifyCodeListener verifyCodeListener;
    public Button verifyCodeButton;
    public CheckBox agreeCheckBox;

    public interface AgreeListener {
        void onAgreementChanged();
    }

    public interface CloseListener {
        void onCancel();
    }

    public static class Builder {
        public ServiceAuthDialog dialog;

        public Builder(Context context) {
            // The dialog exists from here on, so every setter below acts on it directly and build
            // just returns it. Calling build twice returns the same dialog.
            dialog = new ServiceAuthDialog(context);
        }

        public ServiceAuthDialog build() {
            return dialog;
        }

        public Builder setAgreeListener(AgreeListener agreeListener) {
            dialog.agreeListener = agreeListener;
            return this;
        }

        public Builder setAlertText(String alertText) {
            dialog.alertView.setText(alertText);
            return this;
        }

        public Builder setCloseListener(CloseListener closeListener) {
            dialog.closeListener = closeListener;
            return this;
        }

        public Builder setVerifyCodeListener(VerifyCodeListener verifyCodeListener) {
            dialog.verifyCodeListener = verifyCodeListener;
            return this;
        }

        public Builder setSubmitListener(ServiceAuthDialog.SubmitListener submitListener) {
            dialog.submitListener = submitListener;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            dialog.submitButton.setText(submitText);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public Builder setPhoneMode(int phoneMode) {
            dialog.setPhoneMode(phoneMode);
            // Mode 0 shows the phone number row and mode 1 hides it. Any other value is stored but
            // leaves the row as the layout set it.
            switch (phoneMode) {
                case 0:
                    dialog.phoneItemLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    dialog.phoneItemLayout.setVisibility(View.GONE);
                    break;
            }
            return this;
        }
    }

    public interface SubmitListener {
        boolean onSubmit(View view);
    }

    public interface VerifyCodeListener {
        void onSendCode();
    }


    public ServiceAuthDialog(Context context) {
        // StyleIds.Dialog is the theme used when no theme is passed.
        this(context, StyleIds.Dialog);
    }

    public ServiceAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public void dismissLoading() {
        // A loading dialog that exists but is hidden is neither dismissed nor dropped, so the next
        // showLoading reuses it.
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public Button getVerifyCodeButton() {
        return verifyCodeButton;
    }

    public CheckBox getAgreeCheckBox() {
        return agreeCheckBox;
    }

    public EditText getMobileEdit() {
        return mobileEdit;
    }

    public EditText getVerifyCodeEdit() {
        return verifyCodeEdit;
    }

    public final void initView() {
        // Every findViewById below depends on this layout being set first. A view missing from the
        // layout would leave its field null.
        setContentView(LayoutRes4.service_user_authorization_dialog);
        closeButton = findViewById(ViewIds5.close_btn);
        titleView = findViewById(ViewIds5.title_tv);
        alertView = findViewById(ViewIds5.alert_tv);
        phoneItemLayout = findViewById(ViewIds5.lly_phone_item);
        mobileEdit = findViewById(ViewIds5.et_mobile);
        verifyCodeEdit = findViewById(ViewIds5.et_mobile_verifycode);
        verifyCodeButton = findViewById(ViewIds5.btn_mobile_verifycode);
        agreeCheckBox = findViewById(ViewIds5.cb_ok);
        protocolView = findViewById(ViewIds5.tv_protocol);
        submitButton = findViewById(ViewIds5.btn_submit);
        AgreementDialogHelper.Companion.showAgreementText(context, this.protocolView, false, false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the close button calls onCancel; a dismissal through submit does not.
                if (closeListener != null) {
                    closeListener.onCancel();
                }
                dismiss();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (agreeListener != null) {
                    agreeListener.onAgreementChanged();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog stays open when there is no submit listener or when it returns false,
                // so the listener decides whether the form closes.
                if (submitListener != null && submitListener.onSubmit(v)) {
                    dismiss();
                }
            }
        });
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (verifyCodeListener != null) {
                    verifyCodeListener.onSendCode();
                }
            }
        });
    }

    public boolean isLoadingShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void setPhoneMode(int phoneMode) {
        this.phoneMode = phoneMode;
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            // On the first call the dialog is created through ProgressDialog2.createAndShow and
            // kept for later calls.
            loadingDialog = ProgressDialog2.createAndShow(context, message);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(message);
        }
    }
}
