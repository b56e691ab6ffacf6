package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ColumnInfo2;
import unnamed.DbUtils;
import unnamed.OrgInfoTable;

/**
 * Schema of the t_action table. Every column is TEXT DEFAULT '', so a row inserted without one of
 * these values stores an empty string, not NULL. Each of the 35 columns below is listed exactly
 * once, in either getParams or getGroupParams.
 */
public class ActionConfig extends OrgInfoTable {
    /**
     * Returned by getTableName, so every query built from this config targets this name.
     */
    public static final String TABLE_NAME = "t_action";
    // sig
    public static final ColumnInfo2 COLUMN_SIG =
            new ColumnInfo2("sig", "t_sig", "TEXT DEFAULT ''", String.class);
    // ts
    public static final ColumnInfo2 COLUMN_TS =
            new ColumnInfo2("ts", "t_ts", "TEXT DEFAULT ''", String.class);
    // appId
    public static final ColumnInfo2 COLUMN_APPID =
            new ColumnInfo2("appId", "t_app_id", "TEXT DEFAULT ''", String.class);
    // appVer
    public static final ColumnInfo2 COLUMN_APPVER =
            new ColumnInfo2("appVer", "t_app_ver", "TEXT DEFAULT ''", String.class);
    // dt
    public static final ColumnInfo2 COLUMN_DT =
            new ColumnInfo2("dt", "t_dt", "TEXT DEFAULT ''", String.class);
    // m
    public static final ColumnInfo2 COLUMN_M =
            new ColumnInfo2("m", "t_m", "TEXT DEFAULT ''", String.class);
    // ifa
    public static final ColumnInfo2 COLUMN_IFA =
            new ColumnInfo2("ifa", "t_ifa", "TEXT DEFAULT ''", String.class);
    // mac
    public static final ColumnInfo2 COLUMN_MAC =
            new ColumnInfo2("mac", "t_mac", "TEXT DEFAULT ''", String.class);
    // userName
    public static final ColumnInfo2 COLUMN_USERNAME =
            new ColumnInfo2("userName", "t_username", "TEXT DEFAULT ''", String.class);
    // bankCode
    public static final ColumnInfo2 COLUMN_BANKCODE =
            new ColumnInfo2("bankCode", "t_bank_code", "TEXT DEFAULT ''", String.class);
    // partner
    public static final ColumnInfo2 COLUMN_PARTNER =
            new ColumnInfo2("partner", "t_partner", "TEXT DEFAULT ''", String.class);
    // systemVer
    public static final ColumnInfo2 COLUMN_SYSTEMVER =
            new ColumnInfo2("systemVer", "t_system_ver", "TEXT DEFAULT ''", String.class);
    // userId
    public static final ColumnInfo2 COLUMN_USERID =
            new ColumnInfo2("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    // androidId
    public static final ColumnInfo2 COLUMN_ANDROIDID =
            new ColumnInfo2("androidId", "t_android_id", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final ColumnInfo2 COLUMN_INNERMEDIA =
            new ColumnInfo2("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // network
    public static final ColumnInfo2 COLUMN_NETWORK =
            new ColumnInfo2("network", "t_network", "TEXT DEFAULT ''", String.class);
    // etype
    public static final ColumnInfo2 COLUMN_ETYPE =
            new ColumnInfo2("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // newAction
    public static final ColumnInfo2 COLUMN_NEWACTION =
            new ColumnInfo2("newAction", "t_new_action", "TEXT DEFAULT ''", String.class);
    // ip
    public static final ColumnInfo2 COLUMN_IP =
            new ColumnInfo2("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    // dfrom
    public static final ColumnInfo2 COLUMN_DFROM =
            new ColumnInfo2("dfrom", "t_dfrom", "TEXT DEFAULT ''", String.class);
    // systemName
    public static final ColumnInfo2 COLUMN_SYSTEM_NAME =
            new ColumnInfo2("systemName", "t_system_name", "TEXT DEFAULT ''", String.class);
    // tp
    public static final ColumnInfo2 COLUMN_TP =
            new ColumnInfo2("tp", "t_tp", "TEXT DEFAULT ''", String.class);
    // custom1
    public static final ColumnInfo2 COLUMN_CUSTOM1 =
            new ColumnInfo2("custom1", "t_custom1", "TEXT DEFAULT ''", String.class);
    // phone_type
    public static final ColumnInfo2 COLUMN_PHONE_TYPE =
            new ColumnInfo2("phone_type", "t_phone_type", "TEXT DEFAULT ''", String.class);
    // screen_size
    public static final ColumnInfo2 COLUMN_SCREEN_SIZE =
            new ColumnInfo2("screen_size", "t_screen_size", "TEXT DEFAULT ''", String.class);
    // resolution
    public static final ColumnInfo2 COLUMN_RESOLUTION =
            new ColumnInfo2("resolution", "t_resolution", "TEXT DEFAULT ''", String.class);
    // p_nav
    public static final ColumnInfo2 COLUMN_P_NAV =
            new ColumnInfo2("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    // power
    public static final ColumnInfo2 COLUMN_T_POWER =
            new ColumnInfo2("power", "t_power", "TEXT DEFAULT ''", String.class);
    // gyro
    public static final ColumnInfo2 COLUMN_T_GYRO =
            new ColumnInfo2("gyro", "t_gyro", "TEXT DEFAULT ''", String.class);
    // batterystatus
    public static final ColumnInfo2 COLUMN_T_BATTERY_STATUS =
            new ColumnInfo2("batterystatus", "t_battery_status", "TEXT DEFAULT ''", String.class);
    // wifi_ssid
    public static final ColumnInfo2 COLUMN_T_WIFI_SSID =
            new ColumnInfo2("wifi_ssid", "t_wifi_ssid", "TEXT DEFAULT ''", String.class);
    // imei
    public static final ColumnInfo2 COLUMN_T_IMEI =
            new ColumnInfo2("imei", "t_imei", "TEXT DEFAULT ''", String.class);
    // imei2
    public static final ColumnInfo2 COLUMN_T_IMEI2 =
            new ColumnInfo2("imei2", "t_imei2", "TEXT DEFAULT ''", String.class);
    // productName
    public static final ColumnInfo2 COLUMN_T_PRODUCTNAME =
            new ColumnInfo2("productName", "t_productName", "TEXT DEFAULT ''", String.class);
    // oaid
    public static final ColumnInfo2 COLUMN_T_OAID =
            new ColumnInfo2("oaid", "t_oaid", "TEXT DEFAULT ''", String.class);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Filled on the first getParams call and then returned as the same array instance, so a caller
     * that changes an element changes it for every later caller.
     */
    private ColumnInfo2[] mParams;

    @Override
    public ColumnInfo2[] getParams() {
        // The full list is the base columns, then the group columns from getGroupParams, then the
        // 23 columns below. getGroupParams is called through the override, so its 12 columns are
        // already included here; adding one of them to the list below as well would put it in the
        // array twice.
        if(mParams == null){
            mParams = DbUtils.concatArrays(DbUtils.concatArrays(super.getParams(), getGroupParams()), new ColumnInfo2[]{
                    COLUMN_SIG, COLUMN_DT, COLUMN_M, COLUMN_MAC, COLUMN_USERNAME,
                    COLUMN_BANKCODE, COLUMN_PARTNER,
                    COLUMN_USERID, COLUMN_INNERMEDIA, COLUMN_NETWORK,
                    COLUMN_ETYPE, COLUMN_NEWACTION, COLUMN_IP, COLUMN_TP, COLUMN_CUSTOM1,
                    COLUMN_PHONE_TYPE, COLUMN_SCREEN_SIZE, COLUMN_RESOLUTION,
                    COLUMN_P_NAV, COLUMN_T_POWER, COLUMN_T_GYRO, COLUMN_T_BATTERY_STATUS, COLUMN_T_WIFI_SSID
            });
        }
        return mParams;
    }

    /**
     * Cached on first use in the same way as mParams and read by getParams, so both arrays hold
     * the same group columns.
     */
    private ColumnInfo2[] mGroupParams;

    @Override
    public ColumnInfo2[] getGroupParams() {
        // The base group columns followed by these 12, in this order.
        if(mGroupParams == null){
            mGroupParams = DbUtils.concatArrays(super.getGroupParams(), new ColumnInfo2[]{
                    COLUMN_TS, COLUMN_APPID, COLUMN_APPVER, COLUMN_IFA,
                    COLUMN_SYSTEMVER, COLUMN_ANDROIDID,
                    COLUMN_DFROM, COLUMN_SYSTEM_NAME,
                    COLUMN_T_IMEI, COLUMN_T_PRODUCTNAME, COLUMN_T_OAID,COLUMN_T_IMEI2
            });
        }
        return mGroupParams;
    }
}
