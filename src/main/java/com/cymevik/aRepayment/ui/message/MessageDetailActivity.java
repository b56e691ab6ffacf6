/*
 * Shows one stored message by id and lets the user delete it after confirming. createIntent stores
 * the id as the "MessageId" extra. onCreate builds the views and binds the delete button, then
 * loadMessage fetches the message from MessageService, marks it read and starts a data sync.
 * Deleting goes through a confirm dialog whose yes branch removes the message, syncs, sends an
 * update event and leaves the screen.
 */
package com.cymevik.aRepayment.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.util.Map;

import unnamed.AppContext;
import unnamed.DataSyncUtil;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.MessageModel;
import unnamed.MessageService;
import unnamed.TextHelper;
import unnamed.TitleBar;
import unnamed.ToastUtil;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * whetherClearTop only adds FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start
     * this screen.
     */
    public static Intent createIntent(Context context, long messageId, boolean whetherClearTop) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        if(whetherClearTop){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MessageId", messageId);

        return intent;
    }

    public TextView titleView;
    public TextView contentView;

    public Button confirmButton;

    /**
     * Stays null until loadMessage fetches it. A non-null value makes loadMessage skip the fetch
     * and only fill the views.
     */
    public MessageModel message;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        initViews();
        bindListeners();
        loadMessage();
    }

    @Override
    public void initPageParams(Map<String, String> pageParams) {
        pageParams.put("ActivityName", "MessageDetailActivity");
    }

    public final void initViews(){
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("\u6d88\u606f\u8be6\u60c5");

        titleView = findViewById(R.id.message_title_tv);
        contentView = findViewById(R.id.message_content_tv);
        confirmButton = findViewById(R.id.delete_btn);
    }

    public final void bindListeners(){
        confirmButton.setOnClickListener(this);
    }

    public final void loadMessage(){
        if(message == null) {
            // Zero is both the missing-extra default and a rejected id, so an id of 0 shows a
            // toast and returns, leaving the screen open with empty text.
            long messageId = getIntent().getLongExtra("MessageId", 0);

            if(messageId == 0){
                ToastUtil.show("\u53c2\u6570\u9519\u8bef!");
                return;
            }

            message = MessageService.INSTANCE.getMessage(messageId);
            // A messagePOID of 0 counts as a missing message, so the activity shows a toast and
            // closes.
            if(message == null || message.messagePOID == 0){
                ToastUtil.show("\u6b64\u6d88\u606f\u5df2\u4e0d\u5b58\u5728!");

                finish();
                return;
            }

            // The message is marked read only after it is known to exist, and the sync that
            // follows runs only on this first fetch.
            MessageService.INSTANCE.markAsRead(messageId, true);

            // 强制发起一次服务器数据同步
            DataSyncUtil.sync(AppContext.context);
        }

        titleView.setText(message.title);
        // The keywords highlighted by TextHelper.highlightKeywords are tinted with the
        // account_child_expend color.
        int keywordsColor = getResources().getColor(R.color.account_child_expend);
        contentView.setText(TextHelper.highlightKeywords(message.content, keywordsColor));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.delete_btn:{
                // The button is disabled while the dialog is up, so repeat taps cannot stack
                // confirms. Only the no branch turns it back on, because yes leaves the screen.
                confirmButton.setEnabled(false);
                DialogUtils.showDeleteConfirm(activityContext, (dialog, which) -> onConfirmYes(dialog, which), (dialog, which) -> onConfirmNo(dialog, which));
                break;
            }
        }
    }

    /**
     * Deletes by messagePOID, syncs, then sends the updateMessage event. onBackPressed runs even
     * when message is null.
     */
    private void onConfirmYes(DialogInterface dialog, int which) {
        if(message != null) {
            MessageService.INSTANCE.deleteMessage(message.messagePOID, true);

            DataSyncUtil.sync(AppContext.context);

            EventBus.sendEvent("com.cymevik.aRepayment.updateMessage");
        }

        onBackPressed();
    }

    /**
     * Turns the delete button back on so the user can try again.
     */
    private void onConfirmNo(DialogInterface dialog, int which) {
        confirmButton.setEnabled(true);
    }
}
