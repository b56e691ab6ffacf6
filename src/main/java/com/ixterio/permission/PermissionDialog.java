/*
 * Shows a non-cancellable dialog with a title, a message and two buttons. Values are collected by
 * Builder setters, build picks the constructor by theme, and the constructors copy the values into
 * fields. onCreate sets the layout and bindViews fills the views and wires the buttons. Each
 * button dismisses the dialog before calling its listener, and empty labels fall back to fixed
 * defaults.
 */
package com.ixterio.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public class PermissionDialog extends Dialog {

    public Context context;
    public String title;
    public String message;
    public String extraText;
    public String positiveText;
    public PositiveListener positiveListener;
    public String negativeText;
    public NegativeListener negativeListener;

    /**
     * Called after the dialog is dismissed when the positive button is clicked.
     */
    public interface PositiveListener {
        void onClick3();
    }

    /**
     * Called after the dialog is dismissed when the negative button is clicked.
     */
    public interface NegativeListener {
        void onClick2();
    }

    public interface DismissListener {
    }

    /**
     * Used by build when no theme was set, so the platform default dialog theme applies.
     */
    public PermissionDialog(@NonNull Builder builder){
        super(builder.context);
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.extraText = builder.extraText;
    }

    /**
     * Used by build when a nonzero theme resource was set.
     */
    public PermissionDialog(@NonNull Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.extraText = builder.extraText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.sui_permission_dialog_layout);

        // Both calls are needed: the first blocks the back button, the second blocks touches
        // outside, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        bindViews();
    }

    public final void bindViews() {
        TextView title_tv = findViewById(ViewIds2.alertTitle);
        TextView msg_tv = findViewById(ViewIds2.message);
        Button action_tv = findViewById(ViewIds2.action);
        Button negative_btn = findViewById(ViewIds2.negative);
        Button positive_btn = findViewById(ViewIds2.positive);

        // A null or empty title hides the title view; the message is set as given, even when null.
        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
        }

        msg_tv.setText(message);

        // The action button is always hidden and the button container always shown, so every
        // dialog shows the two-button row.
        action_tv.setVisibility(View.GONE);
        findViewById(ViewIds2.button_container).setVisibility(View.VISIBLE);

        // The fallback label is written back into the field, so later reads see the default.
        if (TextUtils.isEmpty(negativeText))
            negativeText = "取消";
        negative_btn.setText(negativeText);
        negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means any screen or dialog the listener opens appears with this
                // one already closed; a null listener makes the click only dismiss.
                dismiss();
                if (null != negativeListener) {
                    negativeListener.onClick2();
                }
            }
        });

        if (TextUtils.isEmpty(positiveText))
            positiveText = "确定";
        positive_btn.setText(positiveText);
        positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != positiveListener) {
                    positiveListener.onClick3();
                }
            }
        });
    }

    public static class Builder {

        public PositiveListener positiveListener;
        public NegativeListener negativeListener;
        public Context context;
        /**
         * Zero means unset, which makes build choose the constructor without a theme.
         */
        public int themeResId;

        public String title;
        public String message;

        public String negativeText;
        public String positiveText;
        public String extraText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(NegativeListener negativeListener, String text) {
            this.negativeListener = negativeListener;
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveButton(PositiveListener positiveListener, String text) {
            this.positiveListener = positiveListener;
            this.positiveText = text;
            return this;
        }

        /**
         * For example, setTheme with a nonzero style id gives the themed constructor; never
         * calling setTheme leaves zero and gives the default one.
         */
        public PermissionDialog build() {
            if (themeResId != 0) {
                return new PermissionDialog(this, themeResId);
            } else {
                return new PermissionDialog(this);
            }
        }
    }

}
