/*
 * Holds the operation-slot entries and the extra config entries, as two lists. Operation and
 * Config are plain Serializable records, and each counts as valid only when its aid is non-empty.
 * Config also defines the code strings for known config entries. The outer class starts with empty
 * lists and stores or returns whatever lists it is given.
 */
package com.cymevik.repayment.base.model.adv;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.SaveableModel;
import unnamed.StringUtils;

@Keep
public class AdOperationInfo extends SaveableModel {

    /**
     * A fixed serialization id, so a compatible field change does not invalidate stored instances.
     */
    private static final long serialVersionUID = -3657758560325620854L;
    /**
     * 运营位列表(广告配置)
     */
    private ArrayList<Operation> operationList;

    /**
     * 扩展配置列表
     */
    private ArrayList<Config> mConfigList;

    /**
     * Both lists start empty, so a new instance can be iterated without a null check.
     */
    public AdOperationInfo() {
        operationList = new ArrayList<>();
        mConfigList = new ArrayList<>();
    }

    /**
     * Returns the live list, so the caller's changes are visible in this object.
     */
    public ArrayList<Operation> getOperationList() {
        return operationList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes by the caller show through
     * here.
     */
    public void setOperationList(ArrayList<Operation> operationList) {
        this.operationList = operationList;
    }

    @NonNull
    public ArrayList<Config> getConfigList() {
        // The @NonNull promise holds only while setConfigList is never given null.
        return mConfigList;
    }

    public void setConfigList(ArrayList<Config> configList) {
        mConfigList = configList;
    }

    @Keep
    public static class Operation implements Serializable {

        /**
         * A separate serialization id for Operation, independent of the outer class.
         */
        private static final long serialVersionUID = -3120213176925350862L;
        /**
         * 运营位id
         */
        private String aid;

        /**
         * 运营位展示的最早timeStamp
         */
        private long beginTime;
        /**
         * 运营位展示的最晚timeStamp
         */
        private long endTime;
        /**
         * 业务方对接的广告位
         */
        private String businessLocation;
        /**
         * 模板类型
         */
        private String templateType;
        /**
         * 运营位跳转连接类型
         */
        private String directType;
        /**
         * 运营位跳转的连接地址
         */
        private String directUrl;
        /**
         * 运营位背景图
         */
        private String picUrl;
        /**
         * 运营位主标题
         */
        private String mainTitle;
        /**
         * 运营位副标题
         */
        private String secondTitle;

        /**
         * Accessors store and return fields without any checks.
         */
        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public String getBusinessLocation() {
            return businessLocation;
        }

        /**
         * The parameter is named location but fills businessLocation.
         */
        public void setBusinessLocation(String location) {
            this.businessLocation = location;
        }

        public String getDirectType() {
            return directType;
        }

        public void setDirectType(String directType) {
            this.directType = directType;
        }

        public String getDirectUrl() {
            return directUrl;
        }

        public void setDirectUrl(String directUrl) {
            this.directUrl = directUrl;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        /**
         * aid 不为空时有效
         */
        public boolean isValid() {
            // Only aid is checked. Timestamps, URLs and titles play no part, so an entry whose
            // endTime is earlier than beginTime still passes.
            return StringUtils.isNotEmpty(aid);
        }

        @Override
        public String toString() {
            // The text starts with AdOperationInfo{ although it describes a single Operation, and
            // it leaves out beginTime and endTime.
            return "AdOperationInfo{" +
                    "aid='" + aid + '\'' +
                    ", businessLocation='" + businessLocation + '\'' +
                    ", templateType='" + templateType + '\'' +
                    ", directType='" + directType + '\'' +
                    ", directUrl='" + directUrl + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", mainTitle='" + mainTitle + '\'' +
                    ", secondTitle='" + secondTitle + '\'' +
                    '}';
        }
    }

    /**
     * 扩展配置
     */
    @Keep
    public static class Config implements Serializable {

        /**
         * A separate serialization id for Config.
         */
        private static final long serialVersionUID = 6783846087481604965L;

        /**
         * jssdk白名单
         */
        public static final String KEY_JSSDK = "jssdk_auth_white_list";

        /**
         * 还款提醒
         */
        public static final String KEY_REPAY_NOTICE = "Repay_Notice";

        /**
         * 电话提醒
         */
        public static final String KEY_FINANCE_PHONE_CALL_ALERT = "kn_card_finance_phone_call_alert";

        /**
         * 支付宝还款开关
         */
        public static final String KEY_REPAY_ALIPAY = "kn_card_repay_alipay_flag";


        /**
         * 微信还款开关
         */
        public static final String KEY_REPAY_WECHAT = "kn_card_repay_wechat_flag";

        /**
         * 借记卡还款开关
         */
        public static final String KEY_REPAY_DEBIT = "kn_card_repay_debit_card_flag";

        /**
         * 在线客服
         */
        public static final String KEY_ONLINE_CUSTOMER1 = "kaniu_cardmanagement_onlineservice_new";
        /**
         * This and the next constant come under the same online-service comment as
         * KEY_ONLINE_CUSTOMER1, but all three are distinct string values.
         */
        public static final String KEY_ONLINE_CUSTOMER2 = "kaniu_webview_onlineservice_new";
        public static final String KEY_ONLINE_CUSTOMER = "kaniu_helpcenter_onlineservice_new";

        /**
         * 本地通知开关
         */
        public static final String KEY_LOCAL_NOTIFICATION_SWITCH = "fenritra_local_notification_switch";

        /**
         * 闪屏AD配置
         */
        public static final String KEY_LOAD_SPLASH_AD_CONFIG = "load_splash_ad_config";

        /**
         * BASE
         */
        public static final String KEY_OAID_CERT_CONFIG = "oaid_cert_config";

        /**
         * PRO
         */
        public static final String KEY_OAID_CERT_CONFIG_PRO = "oaid_cert_config_pro";

        /**
         * REPAYMENT
         */
        public static final String KEY_OAID_CERT_CONFIG_REPAYMENT = "oaid_cert_config_repayment";

        /**
         * 还款说明
         */
        public static final String KEY_REPAY_INFO = "repay_info";

        /**
         * 个人所得税
         */
        public static final String KEY_PERSONAL_INCOME_TAX = "personal_income_tax";

        /**
         * 卡片详情底部
         */
        public static final String KEY_CARD_DETAIL_BOTTOM = "card_detail_bottom";

        /**
         * 运营位id
         */
        private String aid;
        /**
         * 配置编码
         */
        private String code;
        /**
         * 运营位展示的最早timeStamp
         */
        private long beginTime;
        /**
         * 运营位展示的最晚timeStamp
         */
        private long endTime;
        /**
         * Stored as plain strings. This class neither parses value nor checks it against code.
         */
        private String location;
        private String value;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * aid 不为空时有效
         */
        public boolean isValid() {
            // Same rule as Operation.isValid. A Config with an aid but a null code or value, or
            // any begin and end times, still counts as valid.
            return StringUtils.isNotEmpty(aid);
        }
    }
}
