/*
 * Builds the settings menu and routes each row tap to reminder settings, password lock, the about
 * page, the developer page or a confirmed logout. onCreate looks up the logout button and the
 * developer row, then attaches this activity as the click listener for all five entries. setupView
 * then sets the title and shows or hides the logout button and the developer row according to
 * login state and developer mode. Those visibilities are computed once, in onCreate, so the logout
 * handler checks login state again when tapped. The activity also subscribes to the
 * closeAllActivity refresh event and hands it to the base class unchanged.
 */
package com.beltezo.sms.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.sms.ui.remind.RemindSettingActivity;
import com.cymevik.aRepayment.R;

import unnamed.AppNavigator;
import unnamed.AppServiceFacade;
import unnamed.DeveloperMode;
import unnamed.DeviceInfoProvider;
import unnamed.MessageDialogHelper;
import unnamed.TitleBar;
import unnamed.UserSession;
import unnamed.ViewUtil;

/**
 * 功能：设置菜单项
 * 提供给用户的功能：提醒管理、密码锁、关于我们、开发者入口、退出登录
 */
@Route(path = "/app/mineSettings")
public class SettingActivity extends BaseRefreshActivity implements View.OnClickListener {
    public TextView logoutBtn;
    public LinearLayout devLayout;

    @Override
    public String[] getRefreshEvents() {
        // Registering this action lets the base class deliver it to onRefreshEvent.
        return new String[]{"com.beltezo.sms.closeAllActivity"};
    }

    @Override
    public void onRefreshEvent(String action, Bundle args) {
        super.onRefreshEvent(action, args);
    }
    
    /**
     * When UserSession reports logout as blocked, the login page is opened and the account service
     * logout is not called. Otherwise the session is logged out and this screen closes.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        if(UserSession.isLogoutBlocked()) {
            AppNavigator.openLoginPage(true);
        } else {
            AppServiceFacade.getAccountService().logout();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_remind_ly:
                Intent remindIntent = RemindSettingActivity.createIntent(this);
                startActivity(remindIntent);
                break;

            case R.id.mine_passwd_lock_rl:
                AppNavigator.openPasswordLock();
                break;
                
            case R.id.mine_about_us:
                AppNavigator.openAboutUs(this);
                break;
                
            case R.id.goto_develop_rl:
                AppNavigator.openDevelopPage();
                break;
                
            case R.id.btn_logout:
                // Login state is checked again here because the button's visibility was set only
                // once, in setupView during onCreate.
                if (!DeviceInfoProvider.isLoggedIn()) {
                    return;
                }
                
                // 退出登录前增加用户确认
                DialogInterface.OnClickListener onOk = (dialog, which) -> onLogoutConfirmed(dialog, which);
                // With a null cancel listener, the dialog runs no action of its own on cancel.
                DialogInterface.OnClickListener onCancel = null;
                MessageDialogHelper.showConfirm(mContext, "退出登录", "确定要退出登录吗？", onOk, onCancel);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        
        initViews();
        bindClicks();
        
        setupView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initViews() {
        // Only these two views are kept in fields. bindClicks looks up the other rows by id each
        // time and does not store them.
        logoutBtn = (TextView) findView(R.id.btn_logout);
        devLayout= (LinearLayout) findView(R.id.goto_develop_rl);
    }

    public final void bindClicks() {
        findView(R.id.manager_remind_ly).setOnClickListener(this);
        findView(R.id.mine_passwd_lock_rl).setOnClickListener(this);
        findView(R.id.mine_about_us).setOnClickListener(this);
        findView(R.id.goto_develop_rl).setOnClickListener(this);
        
        logoutBtn.setOnClickListener(this);
    }
    
    /**
     * Shows or hides the developer row according to DeveloperMode.isEnabled, using setGone when
     * developer mode is off.
     */
    public final void updateDevelopEntry() {
        if (DeveloperMode.isEnabled()) {
            ViewUtil.setVisible(devLayout);
        } else {
            ViewUtil.setGone(devLayout);
        }
    }

    public final void setupView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("设置");

        // Logged-out users get setInvisible on the logout button, rather than the setGone used for
        // the developer row.
        if (DeviceInfoProvider.isLoggedIn()) {
            ViewUtil.setVisible(logoutBtn);
        } else {
            ViewUtil.setInvisible(logoutBtn);
        }
        
        updateDevelopEntry();
    }
}
