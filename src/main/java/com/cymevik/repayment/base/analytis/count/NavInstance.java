/*
 * Keeps one process-wide navigation label, pNav, in an eagerly created instance that getInstance
 * returns. It also declares string constants naming navigation sources. setpNav logs the new value
 * before storing it, and getpNav returns the stored value.
 */
package com.cymevik.repayment.base.analytis.count;

import unnamed.TLogger;

public class NavInstance {

    /** 社区 */
    public static final String NAV_COMMUNITY = "My_community";
    /** 注册 */
    public static final String NAV_REG = "My_reg";
    /** 皮肤下载 */
    public static final String NAV_THEME_DOWNLOAD = "Theme_download";

    /** 贷款账单 */
    public static final String NAV_LOAN_BILL = "DK_Bill";
    /** 还款账单 */
    public static final String NAV_REPAYMENT_BILL = "HKJ_Bill";
    /** 信用卡 */
    public static final String NAV_CREDIT = "Creditcard";

    /** 其他 */
    public static final String NAV_OTHER = "other";

    /** 其他账单 */
    public static final String NAV_OTHER_BILL = "Other_Bill";
    /** 首页账单 */
    public static final String NAV_HOME_BILL = "Home_Bill";

    /** 活动账单 */
    public static final String NAV_ACTIVITY_BILL = "Activity_Bill";

    private static NavInstance instance = new NavInstance();

    private static final String TAG = "NavInstance";

    /**
     * Starts as an empty string, so reads before any set return "" rather than null.
     */
    private String pNav = "";

    private NavInstance() {
    }

    public static NavInstance getInstance() {
        return instance;
    }

    /**
     * 获取p_nav
     *
     * @return p_nav
     */
    public String getpNav() {
        return pNav;
    }

    public void setpNav(String pNav) {
        TLogger.logDebug(TAG, "Set pNav->" + pNav);
        this.pNav = pNav;
    }
}
