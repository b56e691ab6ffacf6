/*
 * Runs the settings screen. onCreate inflates the layout, caches the logout button and developer
 * row, attaches click handlers, and then sets visibility from the login and debug state. Every
 * click except the loan-project row goes through the id switch in onClick, which routes to other
 * screens. Logout takes two steps: a confirmation dialog first, and then confirmLogout either
 * diverts to password setup or logs out and closes the screen.
 */
package com.cymevik.aRepayment.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.ui.loanproject.LoanProjectActivity;
import com.cymevik.aRepayment.ui.remind.RemindSettingActivity;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;

import unnamed.AccountHelper;
import unnamed.AppRouter;
import unnamed.AppUtils;
import unnamed.DialogHelper;
import unnamed.ProviderRouter;
import unnamed.TitleBarHelper;
import unnamed.UserSession;
import unnamed.ViewUtils;

@Route(path = "/app/mineSettings")
public class SettingActivity extends BaseRefreshActivity implements View.OnClickListener {
    public LinearLayout developLayout;
    public TextView logoutView;

    @Override
    public void onEvent(String eventType, Bundle bundle) {
        super.onEvent(eventType, bundle);
    }

    @Override
    public String[] getExtraEventTypes() {
        // Adds this event type to the ones the base class passes to onEvent, and onEvent here only
        // forwards to super.
        return new String[]{"com.cymevik.aRepayment.closeAllActivity"};
    }

    @Override
    public void onActivityResult(int requestCodeFrom, int resultCodeFromReceive, Intent data) {
        super.onActivityResult(requestCodeFrom, resultCodeFromReceive, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout: {
                // Login state is checked again at click time because setupTitleBar only read it
                // once in onCreate. When logged out, the click does nothing and no dialog appears.
                if (!AccountHelper.isLoggedIn()) {
                    return;
                }
                // Logout only happens through the dialog's confirm callback, which calls
                // confirmLogout.
                DialogHelper.showConfirm(activityContext,
                        "退出登录", "确定要退出登录吗？",
                        (dialog, which) -> confirmLogout(dialog, which), null);
                break;
            }
            case R.id.goto_develop_rl:
                AppRouter.openDevelop();
                break;
            case R.id.manager_remind_ly:
                startActivity(RemindSettingActivity.createIntent(this));
                break;
            case R.id.mine_about_us:
                AppRouter.openAbout(this);
                break;
            case R.id.mine_passwd_lock_rl:
                AppRouter.openSafeSetting();
                break;
            default:
                break;
        }
    }

    private void confirmLogout(DialogInterface dialog, int which) {
        // If a system password is set, the user goes to password setup with the flag true, and the
        // method returns without logging out or finishing.
        if (UserSession.isSystemPwdSet()) {
            AppRouter.openSetPasswordForQuickRegister(true);
            return;
        }
        // Logs out through the user-center provider and then closes the settings screen.
        ProviderRouter.getUserCenterProvider().logout();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // initViews must run first, because bindClickListeners and setupTitleBar both use
        // logoutView and developLayout.
        initViews();
        bindClickListeners();
        setupTitleBar();
    }

    public final void initViews() {
        logoutView = (TextView) findView(R.id.btn_logout);
        developLayout = (LinearLayout) findView(R.id.goto_develop_rl);
    }

    public final void updateWidgetVisibility() {
        // The developer entry is shown only when AppUtils reports a debug build.
        if (AppUtils.isDebug()) {
            ViewUtils.show(developLayout);
        } else {
            ViewUtils.hide(developLayout);
        }
    }

    public final void setupTitleBar() {
        new TitleBarHelper(this).setTitle("设置");
        // Visibility is decided once in onCreate, so it does not follow a login change made while
        // this screen stays open.
        if (AccountHelper.isLoggedIn()) {
            // 已登录
            ViewUtils.show(logoutView);
        } else {
            // 未登录
            ViewUtils.makeInvisible(logoutView);
        }
        updateWidgetVisibility();
    }

    public final void bindClickListeners() {
        findView(R.id.manager_remind_ly).setOnClickListener(this);
        findView(R.id.mine_passwd_lock_rl).setOnClickListener(this);
        findView(R.id.mine_about_us).setOnClickListener(this);
        findView(R.id.goto_develop_rl).setOnClickListener(this);
        // The loan-project row has its own lambda because the id switch in onClick has no case for
        // it.
        findView(R.id.loan_project_rl).setOnClickListener(v -> openLoanProject(v));
        logoutView.setOnClickListener(this);
    }

    private void openLoanProject(View v) {
        startActivity(new Intent(activityContext, LoanProjectActivity.class));
    }
}
