/*
 * Shows a stored message in a dialog-style activity with three buttons. createIntent stores the id
 * under "msgId" and sets FLAG_ACTIVITY_NEW_TASK. onCreate finishes at once when the id is missing;
 * otherwise it binds views, loads the message through an Observable and fills in the title and
 * content. The cancel and close buttons both finish the activity.
 */
package com.cymevik.aRepayment.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.Observable;
import unnamed.MessageModel;
import unnamed.MessageService;
import unnamed.SimpleObserver;
import unnamed.ValueBox;

public class MessageHandleDialog extends BaseActivity implements View.OnClickListener {
    /**
     * FLAG_ACTIVITY_NEW_TASK is always set, so a non-activity context can start this dialog.
     */
    public static Intent createIntent(Context context, long messageId){
        Intent intent = new Intent(context, MessageHandleDialog.class);
        intent.putExtra("msgId", messageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public Button confirmButton;
    public Button closeButton;

    public long messageId;
    public MessageModel message;
    public int status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_handle_dialog);

        // -1 marks a missing extra. finish and return come before bindViews, so no views or
        // listeners are set up in that case.
        messageId = getIntent().getLongExtra("msgId", -1);
        if (messageId == -1) {
            finish();
            return;
        }

        // A tap outside the dialog window does not dismiss it.
        setFinishOnTouchOutside(false);

        bindViews();

        initData();

        bindClickListeners();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.message_tv);
        cancelButton = findViewById(R.id.negative_btn);
        confirmButton = findViewById(R.id.neutral_btn);
        closeButton = findViewById(R.id.positive_btn);
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void initData() {
        loadAndShowMessage();
    }

    public final void loadAndShowMessage() {
        // queryMessage stores its result in the message field and emits an empty ValueBox, so
        // onNext reads the field rather than the emitted value.
        Observable.fromCallable(this::queryMessage)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // A missing message closes the dialog instead of showing blank text.
                        if (message == null) {
                            finish();
                            return;
                        }

                        titleView.setText(message.title);
                        contentView.setText(message.content);
                    }
                });
    }

    /**
     * The fetched message goes into the field; the returned box only signals that the query
     * finished.
     */
    private ValueBox queryMessage() throws Exception {
        message = MessageService.INSTANCE.getMessage(messageId);

        return ValueBox.of(null);
    }

    @Override
    public void onClick(View v) {
        // Ids map by layout role: negative_btn is cancelButton, neutral_btn is confirmButton,
        // positive_btn is closeButton.
        switch (v.getId()) {
            case R.id.negative_btn: {
                onCancelClick();
                break;
            }

            case R.id.neutral_btn: {
                onConfirmClick();
                break;
            }

            case R.id.positive_btn: {
                onCloseClick();
                break;
            }
        }
    }

    public final void onCancelClick() {
        finish();
    }

    public final void onConfirmClick() {

    }

    public final void onCloseClick() {
        finish();
    }
}
