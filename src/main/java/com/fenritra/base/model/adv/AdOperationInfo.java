/*
 * Carries an ad configuration made of two lists: ad slots (Operation) and key/value configuration
 * items (Config), both starting as empty ArrayLists. Both nested types are Serializable, but the
 * click and show URL arrays in Operation are transient, so Java serialization drops them and they
 * come back as null. Each entry's isValid only checks that its id is not empty. Config also
 * defines a set of string key constants.
 */
package com.fenritra.base.model.adv;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.BaseModel;
import unnamed.StringUtil;

/**
 * 广告配置对象
 */
@Keep
public class AdOperationInfo extends BaseModel{

    /**
     * A fixed serialVersionUID keeps previously serialized data readable; changing it makes
     * deserializing that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3657758560325620854L;

    /**广告位集合*/
    private ArrayList<Operation> operationList = new ArrayList<>();
    /**配置项集合*/
    private ArrayList<Config> mConfigList = new ArrayList<>();

    /**
     * 广告位配置实体
     **/
    @Keep
    public static class Operation implements Serializable
    {
        /**
         * Same rule as the outer class: changing this value breaks deserializing Operation objects
         * stored under the old value.
         */
        private static final long serialVersionUID = -3120213176925350862L;

        /**
         * 广告id
         */
        private String aid;
        /**
         * 广告业务位置
         */
        private String businessLocation;
        /**
         * 有效开始时间
         */
        private long beginTime;
        /**
         * 有效结束时间
         */
        private long endTime;
        /**
         * 模板类型
         */
        private String templateType;
        /**
         * 跳转目标类型
         */
        private String directType;
        /**
         * 跳转URL
         */
        private String directUrl;
        /**
         * 广告位图片URL
         */
        private String picUrl;
        /**
         * 广告标题
         */
        private String mainTitle;
        /**
         * 副标题
         */
        private String secondTitle;
        /**
         * 点击url
         */
        private transient JSONArray clickUrl;
        /**
         * 展现url
         */
        private transient JSONArray showUrl;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getBusinessLocation() {
            return businessLocation;
        }

        public void setBusinessLocation(String businessLocation) {
            this.businessLocation = businessLocation;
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

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
        }

        /**
         * Because the field is transient (JSONArray is not Serializable), this returns null after
         * the object has been restored by Java serialization.
         */
        public JSONArray getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(JSONArray clickUrl) {
            this.clickUrl = clickUrl;
        }

        /**
         * Also transient, so it is null after deserialization, the same as the click URLs.
         */
        public JSONArray getShowUrl() {
            return showUrl;
        }

        public void setShowUrl(JSONArray showUrl) {
            this.showUrl = showUrl;
        }

        /**
         * Only the id is checked: begin/end times, URLs and titles are ignored, so a slot outside
         * its time window still counts as valid; an empty aid gives false.
         */
        public boolean isValid()
        {
            return StringUtil.isNotEmpty(aid);
        }

        /**
         * The output is labelled with the outer class name and leaves out the begin/end times and
         * both URL arrays.
         */
        @Override
        public String toString()
        {
            return "AdOperationInfo{" + "aid='" + aid + '\'' + ", businessLocation='" + businessLocation + '\''
                    + ", templateType='" + templateType + '\'' + ", directType='" + directType + '\'' + ", directUrl='"
                    + directUrl + '\'' + ", picUrl='" + picUrl + '\'' + ", mainTitle='" + mainTitle + '\''
                    + ", secondTitle='" + secondTitle + '\'' + '}';
        }
    }

    /**
     * 配置项实体
     **/
    @Keep
    public static class Config implements Serializable {
        /**
         * Pins the serialized form of Config in the same way as Operation.
         */
        private static final long serialVersionUID = 6783846087481604965L;

        /**jssdk权限白名单配置*/
        public static final String KEY_JSSDK = "jssdk_auth_white_list";
        /**个税*/
        public static final String KEY_PERSONAL_INCOME_TAX = "personal_income_tax";
        /**财服电话提醒*/
        public static final String KEY_FINANCE_PHONE_CALL_ALERT = "kn_card_finance_phone_call_alert";
        /**开始页广告加载配置项*/
        public static final String KEY_LOAD_SPLASH_AD_CONFIG = "load_splash_ad_config";
        /**本地通知开关配置*/
        public static final String KEY_LOCAL_NOTIFICATION_SWITCH = "fenritra_local_notification_switch";
        /**卡详情底部配置*/
        public static final String KEY_CARD_DETAIL_BOTTOM = "card_detail_bottom";
        /**OAID证书配置*/
        public static final String KEY_OAID_CERT_CONFIG = "oaid_cert_config";
        /**
         * Two more OAID certificate keys, each a separate string from the base key above.
         */
        public static final String KEY_OAID_CERT_CONFIG_PRO = "oaid_cert_config_pro";
        public static final String KEY_OAID_CERT_CONFIG_REPAYMENT = "oaid_cert_config_repayment";

        /**在线客服配置*/
        public static final String KEY_ONLINE_CUSTOMER = "kaniu_helpcenter_onlineservice_new";
        /**
         * Two more online-service keys beside the help-center key, differing only in the middle
         * segment of the string.
         */
        public static final String KEY_ONLINE_CUSTOMER1 = "kaniu_cardmanagement_onlineservice_new";
        public static final String KEY_ONLINE_CUSTOMER2 = "kaniu_webview_onlineservice_new";
        /**还款方式配置*/
        public static final String KEY_REPAY_WECHAT = "kn_card_repay_wechat_flag";
        /**
         * One flag key per repayment channel: WeChat above, then Alipay and debit card.
         */
        public static final String KEY_REPAY_ALIPAY = "kn_card_repay_alipay_flag";
        public static final String KEY_REPAY_DEBIT = "kn_card_repay_debit_card_flag";
        /**还款提示配置*/
        public static final String KEY_REPAY_NOTICE = "Repay_Notice";
        /**还款信息配置*/
        public static final String KEY_REPAY_INFO = "repay_info";

        /**
         * 配置的ID
         */
        private String aid;
        /**
         * 配置code
         */
        private String code;
        /**
         * 配置值
         */
        private String value;
        /**
         * 配置位置
         */
        private String location;
        /**
         * 有效开始时间
         */
        private long beginTime;
        /**
         * 有效结束时间
         */
        private long endTime;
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
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public String getLocation() {
            return location;
        }
        public void setLocation(String location) {
            this.location = location;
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

        /**
         * Uses the same rule as Operation: an entry is valid when its id is not empty, whatever
         * its code, value or time window.
         */
        public boolean isValid() {
            return StringUtil.isNotEmpty(aid);
        }
    }
    /**
     * 拿到广告位集合
     * @return list
     */
    public ArrayList<AdOperationInfo.Operation> getOperationList() {
        // Returns the list this object holds, not a copy, so a caller's changes show up in this
        // object.
        return operationList;
    }
    /**
     * 给广告位集合赋值
     * @param operationList operationList
     */
    public void setOperationList(ArrayList<AdOperationInfo.Operation> operationList) {
        // Stores the given reference as it is; passing null replaces the empty default, and
        // getOperationList then returns null.
        this.operationList = operationList;
    }

    /**
     * 拿到配置项集合
     * @return list
     */
    @NonNull
    public ArrayList<Config> getConfigList() {
        // The @NonNull promise holds only as long as setConfigList is never given null, because
        // the getter returns whatever the setter stored.
        return mConfigList;
    }
    /**
     * 给配置项集合赋值
     * @param mConfigList mConfigList
     */
    public void setConfigList(ArrayList<Config> mConfigList) {
        // Stores the caller's list itself, so later changes the caller makes to it are seen here.
        this.mConfigList = mConfigList;
    }
}
