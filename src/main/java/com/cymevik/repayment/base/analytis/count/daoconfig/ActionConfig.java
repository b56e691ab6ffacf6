/*
 * Describes the t_action table as TableColumn constants, each giving two names, the column
 * definition TEXT DEFAULT '' and String as its Java type. It fills in the inherited OrgInfoTable
 * contract through three overrides. getTableName names the table, getGroupParams adds twelve
 * columns to the inherited group set, and getParams joins the inherited columns, that group set
 * and twenty-three more. Both arrays are built on the first call and cached in instance fields, so
 * later calls on the same instance return the same array. Each of the 35 columns declared here is
 * placed in exactly one of the two lists.
 */
package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.TableColumn;
import unnamed.DbUtils;
import unnamed.OrgInfoTable;

/**
 * Every column here is TEXT with an empty-string default. Where that definition is used to create
 * the column, a row inserted without a value holds '' rather than NULL.
 */
public class ActionConfig extends OrgInfoTable {
    /**
     * Public and static, so other code can name t_action without building an instance.
     * getTableName returns it unchanged.
     */
    public static final String TABLE_NAME = "t_action";
    // sig
    public static final TableColumn COLUMN_SIG =
            new TableColumn("sig", "t_sig", "TEXT DEFAULT ''", String.class);
    // ts
    public static final TableColumn COLUMN_TS =
            new TableColumn("ts", "t_ts", "TEXT DEFAULT ''", String.class);
    // appId
    public static final TableColumn COLUMN_APPID =
            new TableColumn("appId", "t_app_id", "TEXT DEFAULT ''", String.class);
    // appVer
    public static final TableColumn COLUMN_APPVER =
            new TableColumn("appVer", "t_app_ver", "TEXT DEFAULT ''", String.class);
    // dt
    public static final TableColumn COLUMN_DT =
            new TableColumn("dt", "t_dt", "TEXT DEFAULT ''", String.class);
    // m
    public static final TableColumn COLUMN_M =
            new TableColumn("m", "t_m", "TEXT DEFAULT ''", String.class);
    // ifa
    public static final TableColumn COLUMN_IFA =
            new TableColumn("ifa", "t_ifa", "TEXT DEFAULT ''", String.class);
    // mac
    public static final TableColumn COLUMN_MAC =
            new TableColumn("mac", "t_mac", "TEXT DEFAULT ''", String.class);
    // userName
    public static final TableColumn COLUMN_USERNAME =
            new TableColumn("userName", "t_username", "TEXT DEFAULT ''", String.class);
    // bankCode
    public static final TableColumn COLUMN_BANKCODE =
            new TableColumn("bankCode", "t_bank_code", "TEXT DEFAULT ''", String.class);
    // partner
    public static final TableColumn COLUMN_PARTNER =
            new TableColumn("partner", "t_partner", "TEXT DEFAULT ''", String.class);
    // systemVer
    public static final TableColumn COLUMN_SYSTEMVER =
            new TableColumn("systemVer", "t_system_ver", "TEXT DEFAULT ''", String.class);
    // userId
    public static final TableColumn COLUMN_USERID =
            new TableColumn("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    // androidId
    public static final TableColumn COLUMN_ANDROIDID =
            new TableColumn("androidId", "t_android_id", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final TableColumn COLUMN_INNERMEDIA =
            new TableColumn("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // network
    public static final TableColumn COLUMN_NETWORK =
            new TableColumn("network", "t_network", "TEXT DEFAULT ''", String.class);
    // etype
    public static final TableColumn COLUMN_ETYPE =
            new TableColumn("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // newAction
    public static final TableColumn COLUMN_NEWACTION =
            new TableColumn("newAction", "t_new_action", "TEXT DEFAULT ''", String.class);
    // ip
    public static final TableColumn COLUMN_IP =
            new TableColumn("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    // dfrom
    public static final TableColumn COLUMN_DFROM =
            new TableColumn("dfrom", "t_dfrom", "TEXT DEFAULT ''", String.class);
    // systemName
    public static final TableColumn COLUMN_SYSTEM_NAME =
            new TableColumn("systemName", "t_system_name", "TEXT DEFAULT ''", String.class);
    // tp
    public static final TableColumn COLUMN_TP =
            new TableColumn("tp", "t_tp", "TEXT DEFAULT ''", String.class);
    // custom1
    public static final TableColumn COLUMN_CUSTOM1 =
            new TableColumn("custom1", "t_custom1", "TEXT DEFAULT ''", String.class);
    // phone_type
    public static final TableColumn COLUMN_PHONE_TYPE =
            new TableColumn("phone_type", "t_phone_type", "TEXT DEFAULT ''", String.class);
    // screen_size
    public static final TableColumn COLUMN_SCREEN_SIZE =
            new TableColumn("screen_size", "t_screen_size", "TEXT DEFAULT ''", String.class);
    // resolution
    public static final TableColumn COLUMN_RESOLUTION =
            new TableColumn("resolution", "t_resolution", "TEXT DEFAULT ''", String.class);
    // p_nav
    public static final TableColumn COLUMN_P_NAV =
            new TableColumn("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    // power
    public static final TableColumn COLUMN_T_POWER =
            new TableColumn("power", "t_power", "TEXT DEFAULT ''", String.class);
    // gyro
    public static final TableColumn COLUMN_T_GYRO =
            new TableColumn("gyro", "t_gyro", "TEXT DEFAULT ''", String.class);
    // batterystatus
    public static final TableColumn COLUMN_T_BATTERY_STATUS =
            new TableColumn("batterystatus", "t_battery_status", "TEXT DEFAULT ''", String.class);
    // wifi_ssid
    public static final TableColumn COLUMN_T_WIFI_SSID =
            new TableColumn("wifi_ssid", "t_wifi_ssid", "TEXT DEFAULT ''", String.class);
    // imei
    public static final TableColumn COLUMN_T_IMEI =
            new TableColumn("imei", "t_imei", "TEXT DEFAULT ''", String.class);
    // imei2
    public static final TableColumn COLUMN_T_IMEI2 =
            new TableColumn("imei2", "t_imei2", "TEXT DEFAULT ''", String.class);
    // productName
    public static final TableColumn COLUMN_T_PRODUCTNAME =
            new TableColumn("productName", "t_productName", "TEXT DEFAULT ''", String.class);
    // oaid
    public static final TableColumn COLUMN_T_OAID =
            new TableColumn("oaid", "t_oaid", "TEXT DEFAULT ''", String.class);

    /**
     * Gives the inherited contract this table's name. It is a compile-time constant, so it is the
     * same for every instance.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Cache for getParams. It is null until the first call, then holds the joined array for the
     * life of this instance.
     */
    private TableColumn[] mParams;

    @Override
    public TableColumn[] getParams() {
        // The null check runs the joining work once per instance; later calls go straight to the
        // return.
        if(mParams == null){
            // The arrays are passed in this order: inherited columns, then getGroupParams, then
            // the 23-column literal. getGroupParams is called through the override, so its result
            // starts with the inherited group columns and ends with this class's twelve. As a side
            // effect, the first getParams call also fills mGroupParams.
            mParams = DbUtils.concatArrays(DbUtils.concatArrays(super.getParams(), getGroupParams()), new TableColumn[]{
                    COLUMN_SIG, COLUMN_DT, COLUMN_M, COLUMN_MAC, COLUMN_USERNAME,
                    COLUMN_BANKCODE, COLUMN_PARTNER,
                    COLUMN_USERID, COLUMN_INNERMEDIA, COLUMN_NETWORK,
                    COLUMN_ETYPE, COLUMN_NEWACTION, COLUMN_IP, COLUMN_TP, COLUMN_CUSTOM1,
                    COLUMN_PHONE_TYPE, COLUMN_SCREEN_SIZE, COLUMN_RESOLUTION,
                    COLUMN_P_NAV, COLUMN_T_POWER, COLUMN_T_GYRO, COLUMN_T_BATTERY_STATUS, COLUMN_T_WIFI_SSID
            });
        }
        // Returns the cached array itself, not a copy. A caller that wrote into it would change
        // what every later call on this instance returns.
        return mParams;
    }

    /**
     * Cache for getGroupParams. It is filled by a direct call or, indirectly, by the first
     * getParams call.
     */
    private TableColumn[] mGroupParams;

    @Override
    public TableColumn[] getGroupParams() {
        if(mGroupParams == null){
            // Puts twelve columns after the inherited group columns. They are left out of
            // getParams's own literal because getParams picks them up through this method.
            mGroupParams = DbUtils.concatArrays(super.getGroupParams(), new TableColumn[]{
                    COLUMN_TS, COLUMN_APPID, COLUMN_APPVER, COLUMN_IFA,
                    COLUMN_SYSTEMVER, COLUMN_ANDROIDID,
                    COLUMN_DFROM, COLUMN_SYSTEM_NAME,
                    COLUMN_T_IMEI, COLUMN_T_PRODUCTNAME, COLUMN_T_OAID,COLUMN_T_IMEI2
            });
        }
        return mGroupParams;
    }
}
