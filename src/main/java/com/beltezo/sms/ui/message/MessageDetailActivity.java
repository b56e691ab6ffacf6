/*
 * Shows one stored message, fetched by the id passed in the launching intent, and marks it read
 * when it is first loaded. onCreate binds the views, attaches the delete listener and then calls
 * loadMessage, which fills the message field that the delete flow later reads. Deleting goes
 * through a confirm dialog. The button stays disabled while the dialog is up and cancel re-enables
 * it. Confirm marks the message deleted, notifies listeners by event and broadcast, then leaves
 * the screen.
 */
package com.beltezo.sms.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.cymevik.aRepayment.R;

import java.util.Map;

import unnamed.AppContext;
import unnamed.BroadcastHelper;
import unnamed.ConfirmDialogHelper;
import unnamed.EventSender;
import unnamed.MessageInfo;
import unnamed.MessageManager;
import unnamed.StringUtil;
import unnamed.TitleBar;
import unnamed.ToastUtil;

/**
 * 消息详情，进入后该条信息变为已读，点击删除按钮显示删除对话框
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until loadMessage resolves it; a non-null value makes loadMessage skip the lookup and
     * only redraw the views.
     */
    public MessageInfo message;
    
    public TextView titleTv;
    public TextView contentTv;
    public Button deleteBtn;
    
    /**
     * The id goes in the "MessageId" extra that loadMessage reads. Passing true adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a context
     * that is not itself an activity.
     */
    public static Intent createIntent(Context context, long MessageId, boolean finishCurrent) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        if (finishCurrent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MessageId", MessageId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.delete_btn) {
            // Disabling the button first stops a second tap from opening another dialog before the
            // first one is answered.
            deleteBtn.setEnabled(false);
            
            DialogInterface.OnClickListener onOk = (dialog, which) -> onDeleteConfirmed(dialog, which);
            DialogInterface.OnClickListener onCancel = (dialog, which) -> onDeleteCancelled(dialog, which);
            
            ConfirmDialogHelper.showConfirm(mContext, onOk, onCancel);
        }
    }
    
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The back navigation below runs even when no message was loaded, so confirming always
        // closes the screen.
        if (message != null) {
            // Mark as deleted
            MessageManager.INSTANCE.setDeleted(message.id, true);
            // The event and broadcast are sent after the store update, so listeners that query
            // again already see the message as deleted.
            EventSender.sendEvent(AppContext.MESSAGE_EVENT);
            BroadcastHelper.sendBroadcast("com.beltezo.updateMessage");
        }
        onBackPressed();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        deleteBtn.setEnabled(true);
    }

    @Override
    public void fillPageParams(Map<String, String> params) {
        params.put("ActivityName", "MessageDetailActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        
        initViews();
        bindListeners();
        
        loadMessage();
    }
    
    public final void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("消息详情");
        
        titleTv = (TextView) findViewById(R.id.message_title_tv);
        contentTv = (TextView) findViewById(R.id.message_content_tv);
        deleteBtn = (Button) findViewById(R.id.delete_btn);
    }
    
    public final void loadMessage() {
        String msg = "";
        
        if (message == null) {
            // 通过Intent获取数据
            long msgId = getIntent().getLongExtra("MessageId", 0);
            
            // A missing extra reads back as 0, the same value rejected here. An intent without
            // "MessageId" therefore shows the error toast and returns before any lookup.
            if (msgId == 0) {
                msg = "参数错误!";
                ToastUtil.show(msg);
                return;
            }
            
            // 通过Id查询消息
            MessageManager manager = MessageManager.INSTANCE;
            message = manager.getMessageById(msgId);
            
            // A returned object whose id is 0 is treated the same as no object: the toast is shown
            // and the activity finishes.
            if (message == null || message.id == 0) {
                msg = "此消息已不存在!";
                ToastUtil.show(msg);
                finish();
                return;
            }
            
            // 内容加载完成，更新消息状态为已读
            manager.setRead(msgId, true);
            // This is reached only on the first load. Later calls, with message already set, do
            // not mark it read or send the event again.
            EventSender.sendEvent(AppContext.MESSAGE_EVENT);
        }
        
        titleTv.setText(message.title);
        
        final int red = getResources().getColor(R.color.account_child_expend);
        // The content text is passed through StringUtil.colorize together with the
        // account_child_expend colour resource.
        contentTv.setText(StringUtil.colorize(message.content, red));
    }
    
    public final void bindListeners() {
        deleteBtn.setOnClickListener(this);
    }
}
