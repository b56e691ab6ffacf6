/*
 * Presents a single message as a dialog-styled activity and, for upgrade notices, turns its
 * buttons into postpone and upgrade choices. onCreate reads the "msgId" extra, then runs
 * initViews, setupData and bindButtons in that order. setupData starts loadDetails, which submits
 * fetchMessage to BackgroundExecutor and fills the views in the result callback. fetchMessage and
 * the callback share state through the message field rather than through the task result, which is
 * always empty. bizType is set in the callback and read later by onPositiveClick.
 */
package com.beltezo.sms.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.cymevik.aRepayment.R;

import unnamed.AppNavigator;
import unnamed.BackgroundExecutor;
import unnamed.JsonParser;
import unnamed.MessageInfo;
import unnamed.MessageManager;
import unnamed.ResultCallback;
import unnamed.TaskResult;

/**
 * 作用：新消息(升级提醒)消息
 */
public class MessageHandleDialog extends BaseActivity implements View.OnClickListener {
    public final String tag = "MessageHandleDialog";
    public final String bizTypeKey = "bizType";
    /**
     * The bizType value that marks an upgrade message. It is matched against the integer stored
     * under bizTypeKey in the message's bizType JSON.
     */
    public final int upgradeBizType = 100;
    public MessageInfo message;
    public int bizType = 0;
    
    public TextView titleTv, messageTv;
    public Button negativeBtn, neutralBtn, positiveBtn;
    
    public long msgId;

    /**
     * FLAG_ACTIVITY_NEW_TASK is always set, so callers may pass a context that is not an activity.
     */
    public static Intent createIntent(Context context, long msgId) {
        Intent intent = new Intent(context, MessageHandleDialog.class);
        intent.putExtra("msgId", msgId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    /**
     * Stores the lookup into message and returns TaskResult.of(null). The callback reads the
     * field, not the result.
     */
    private TaskResult fetchMessage() throws Exception {
        message = MessageManager.INSTANCE.getMessageById(msgId);
        return TaskResult.of(null);
    }

    public final void onNegativeClick() {
        finish();
    }
    
    public final void onNeutralClick() {
        // 暂不使用
    }
    
    public final void onPositiveClick() {
        // bizType stays 0 until loadDetails parses it, so a tap before the load finishes just
        // closes the dialog and leaves the upgrade reminder unchanged.
        if (bizType == upgradeBizType) {
            AppNavigator.setUpgradeRemind(false);
        }
        finish();
    }
    
    public final void bindButtons() {
        negativeBtn.setOnClickListener(this);
        neutralBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_btn:
                onNegativeClick();
                break;
                
            case R.id.neutral_btn:
                onNeutralClick();
                break;
                
            case R.id.positive_btn:
                onPositiveClick();
                break;
                
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_handle_dialog);

        // -1 is the fallback for a missing extra. Any other value, including 0, is passed on to
        // the lookup.
        msgId = getIntent().getLongExtra("msgId", -1);
        if (msgId == -1) {
            // 参数错误
            finish();
            return;
        }

        // 用户触摸窗口外部不关闭此dialog
        setFinishOnTouchOutside(false);

        // Views are bound before setupData starts the load, because the callback writes to
        // titleTv, messageTv and the buttons.
        initViews();

        setupData();

        bindButtons();
    }
    
    public final void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        messageTv = (TextView) findViewById(R.id.message_tv);
        
        negativeBtn = (Button) findViewById(R.id.negative_btn);
        neutralBtn = (Button) findViewById(R.id.neutral_btn);
        positiveBtn = (Button) findViewById(R.id.positive_btn);
    }
    
    public final void loadDetails() {
        BackgroundExecutor.submit(() -> fetchMessage())
            .then(new ResultCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    // When no message exists for the id, the dialog closes without showing
                    // anything.
                    if (message == null) {
                        finish();
                        return;
                    }
                    
                    titleTv.setText(message.title);
                    messageTv.setText(message.content);
                    
                    // 用户升级信息提示
                    String bizTypeJson = message.bizType;
                    // For example, a bizType string whose bizTypeKey field is 100 selects the
                    // upgrade labels. Any other value keeps the layout's default buttons and text.
                    bizType = JsonParser.getInt(bizTypeJson, bizTypeKey);
                    if (bizType == upgradeBizType) {
                        //如果是升级信息，显示暂不升级和立即升级
                        negativeBtn.setVisibility(View.VISIBLE);
                        // The negative button is made visible here only for upgrade messages;
                        // otherwise its visibility is whatever the layout declares.
                        negativeBtn.setText("暂不升级");
                        positiveBtn.setText("立刻升级");
                    }
                }
            });
    }
    
    public final void setupData() {
        loadDetails();
    }
}
