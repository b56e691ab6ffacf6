/*
 * An analytics event record for the repayment app: it gathers app, device and user values when
 * created, or restores them from a JSON object or a database cursor. It then writes them out as
 * ContentValues rows and JSON. Two writers split the fields. getGroupParamValues and toCommonJSON
 * carry a shared app and device subset. getParamValues and getEventJSON add the per-event values
 * on top. toJSON merges the common and event JSON into one object, while toEventJSON gives the
 * event part alone. isLegal gates the record on a set of fields being non-null.
 */
package com.cymevik.repayment.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.daoconfig.ActionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDataCache;
import unnamed.AppUtils;
import unnamed.DbUtils;
import unnamed.AppState;
import unnamed.DeviceInfo;
import unnamed.TableDefinition;
import unnamed.TLogger;
import unnamed.DeviceInfo2;
import unnamed.AppVersion;

/**
 * Extends BaseCommonData, so every writer starts from the base class output and then adds this
 * record's own columns or keys.
 */
public class ActionEvent extends BaseCommonData {

    private static final String TAG = "ActionEvent";

    /**
     * Written into appId by the no-arg constructor, so every freshly built event carries this same
     * value.
     */
    public static final String APP_ID = "10";

    /**
     * Default dfrom value for events built by the no-arg constructor.
     */
    private static final String D_FROM = "repayment";

    /**
     * One shared table definition returned by getDaoConfig for every instance; the Cursor
     * constructor and getParamValues use the matching ActionConfig column constants.
     */
    public static final TableDefinition CONFIG = new ActionConfig();

    /**
     * JSON keys used both when writing (toCommonJSON, getEventJSON) and when reading back (the
     * JSON constructor). Renaming one on only one side leaves that field empty after a round trip.
     */
    private static final String JSON_SIG = "sig";

    private static final String JSON_TS = "ts";

    private static final String JSON_APPID = "appId";


    private static final String JSON_APPVER = "appVer";

    private static final String JSON_DT = "dt";

    private static final String JSON_M = "m";

    private static final String JSON_IFA = "ifa";

    private static final String JSON_MAC = "mac";

    private static final String JSON_USERNAME = "username";

    private static final String JSON_BANKCODE = "bankCode";

    private static final String JSON_PARTNER = "partner";

    private static final String JSON_SYSTEMVER = "systemVer";
    private static final String JSON_USERID = "userId";

    private static final String JSON_ANDROIDID = "androidId";

    private static final String JSON_INNERMEDIA = "innerMedia";

    private static final String JSON_NETWORK = "network";

    private static final String JSON_ETYPE = "etype";

    private static final String JSON_NEWACTION = "newAction";

    private static final String JSON_IP = "ip";

    private static final String JSON_DFROM = "dfrom";

    private static final String JSON_SYSTEM_NAME = "systemName";

    public static final String JSON_TP = "tp";

    private static final String JSON_CUSTOM1 = "custom1";

    private static final String JSON_PHONE_TYPE = "phone_type";

    private static final String JSON_SCREEN_SIZE = "screen_size";

    private static final String JSON_RESOLUTION = "resolution";

    private static final String JSON_P_NAV = "p_nav";

    private static final String JSON_POWER = "power";

    private static final String JSON_GYRO = "gyro";

    private static final String JSON_BATTERY_STATUS = "batterystatus";

    private static final String JSON_WIFI_SSID = "wifi_ssid";

    private static final String JSON_IMEI = "imei";

    private static final String JSON_IMEI2 = "imei2";

    private static final String JSON_PRODUCTNAME = "product_name";

    private static final String JSON_OAID = "oaid";


    /**
     * Each field below maps one-to-one to a JSON_ key above and an ActionConfig column. All are
     * strings, and null is possible only through the JSON, Cursor or setter paths.
     */
    private String appId;

    private String appVer;

    private String ifa;

    private String partner;
    private String systemName;
    private String oaid;
    private String m;

    private String bankCode;
    private String systemVer;

    private String sig;

    private String ts;

    private String androidId;

    private String userName;

    private String userId;

    private String dt;

    private String network;

    private String tp;

    private String custom1;

    private String innerMedia;

    private String newAction;

    private String ip;

    private String etype;

    private String pNav;

    private String phoneType;

    private String screenSize;

    private String resolution;

    private String batteryStatus;

    private String dfrom;

    private String power;

    private String wifiSsid;

    private String gyro;

    private String mac;

    private String imei,imei2;

    private String productName;

    /**
     * Builds a new event from live sources. Fields with no live source start as an empty string
     * rather than null, so isLegal does not reject the event for them.
     */
    public ActionEvent() {
        super(Count.getCountParam());

        // Fixed identifiers handed to the base class for every event built by this constructor.
        this.setDepartmentID("Fenritra");
        this.setBusinessID("NewActivationStatistics");

        this.sig = "";
        // ts is "1" when AppUtils.isTsEnabled() returns true and "0" otherwise.
        this.ts = AppUtils.isTsEnabled() ? "1" : "0";
        this.appId = APP_ID;
        this.appVer = AppVersion.getVersionName();
        // Concatenating with "" turns whatever getCurrentTime returns into text before the length
        // cut below.
        String appDateStr = DeviceInfo.getCurrentTime() + "";
        // keep at most the first 10 characters
        this.dt = appDateStr.length() > 10 ? appDateStr.substring(0, 10) : appDateStr;
        // Placeholders that callers fill later through setM, setBankCode and the other setters.
        // Being "" rather than null keeps isLegal true until then.
        this.m = "";
        this.ifa = AppDataCache.Companion.getUdid();
        this.mac = "";
        this.userName = AppDataCache.Companion.getUserAccount();
        this.bankCode = "";
        this.partner = AppUtils.getPartner();
        this.systemVer = DeviceInfo.getSystemVersion();
        this.userId = AppDataCache.Companion.getUserId();
        this.androidId = DeviceInfo.getAndroidId();
        this.innerMedia = "";
        this.network = AppState.getNetworkType();

        this.etype = "";
        this.newAction = "";
        this.ip = AppState.getIpAddress();
        this.dfrom = D_FROM;
        this.systemName = DeviceInfo.getSystemName();
        this.tp = "";
        this.custom1 = "";
        this.phoneType = DeviceInfo.getPhoneType();
        this.screenSize = DeviceInfo.getScreenSize();
        this.resolution = DeviceInfo.getResolution();
        this.pNav = "";
        this.power = "";
        this.gyro = "";
        this.batteryStatus = "";
        this.wifiSsid = DeviceInfo2.getWifiSsid();
        this.imei = "";
        this.imei2 = "";
        this.productName = DeviceInfo.getProductName();
        // Read from the app cache under "keyOaid". If the cache yields null, isLegal returns false
        // for this event.
        this.oaid = AppDataCache.Companion.getString("keyOaid");
    }

    /**
     * Restores an event saved as JSON. When json is null no field is assigned, so sig stays null
     * and isLegal returns false. optString yields "" for a missing key, so keys that getEventJSON
     * skipped because they were empty come back as "", not null.
     */
    public ActionEvent(JSONObject json) {
        super(json);
        if (json != null) {
            this.sig = json.optString(JSON_SIG);
            this.ts = json.optString(JSON_TS);
            this.appId = json.optString(JSON_APPID);
            this.appVer = json.optString(JSON_APPVER);
            this.dt = json.optString(JSON_DT);
            this.m = json.optString(JSON_M);
            this.ifa = json.optString(JSON_IFA);
            this.mac = json.optString(JSON_MAC);
            this.userName = json.optString(JSON_USERNAME);
            this.bankCode = json.optString(JSON_BANKCODE);
            this.partner = json.optString(JSON_PARTNER);
            this.systemVer = json.optString(JSON_SYSTEMVER);
            this.userId = json.optString(JSON_USERID);
            this.androidId = json.optString(JSON_ANDROIDID);
            this.innerMedia = json.optString(JSON_INNERMEDIA);
            this.network = json.optString(JSON_NETWORK);
            this.etype = json.optString(JSON_ETYPE);
            this.newAction = json.optString(JSON_NEWACTION);
            this.ip = json.optString(JSON_IP);
            this.dfrom = json.optString(JSON_DFROM);
            this.systemName = json.optString(JSON_SYSTEM_NAME);
            this.tp = json.optString(JSON_TP);
            this.custom1 = json.optString(JSON_CUSTOM1);
            this.phoneType = json.optString(JSON_PHONE_TYPE);
            this.screenSize = json.optString(JSON_SCREEN_SIZE);
            this.resolution = json.optString(JSON_RESOLUTION);
            this.pNav = json.optString(JSON_P_NAV);
            this.power = json.optString(JSON_POWER);
            this.gyro = json.optString(JSON_GYRO);
            this.batteryStatus = json.optString(JSON_BATTERY_STATUS);
            this.wifiSsid = json.optString(JSON_WIFI_SSID);
            this.imei = json.optString(JSON_IMEI);
            this.imei2 = json.optString(JSON_IMEI2);
            this.productName = json.optString(JSON_PRODUCTNAME);
            this.oaid = json.optString(JSON_OAID);
        }
    }

    /**
     * Restores an event from a stored row. There is no null check here, so the cursor must be
     * non-null and positioned on a row. Each column constant must match the one getParamValues
     * writes, or that field is lost on reload.
     */
    public ActionEvent(Cursor cursor) {
        super(cursor);
        this.sig = DbUtils.getStringColumn(ActionConfig.COLUMN_SIG, cursor);
        this.ts = DbUtils.getStringColumn(ActionConfig.COLUMN_TS, cursor);
        this.appId = DbUtils.getStringColumn(ActionConfig.COLUMN_APPID, cursor);
        this.appVer = DbUtils.getStringColumn(ActionConfig.COLUMN_APPVER, cursor);
        this.dt = DbUtils.getStringColumn(ActionConfig.COLUMN_DT, cursor);
        this.m = DbUtils.getStringColumn(ActionConfig.COLUMN_M, cursor);
        this.ifa = DbUtils.getStringColumn(ActionConfig.COLUMN_IFA, cursor);
        this.mac = DbUtils.getStringColumn(ActionConfig.COLUMN_MAC, cursor);
        this.userName = DbUtils.getStringColumn(ActionConfig.COLUMN_USERNAME, cursor);
        this.bankCode = DbUtils.getStringColumn(ActionConfig.COLUMN_BANKCODE, cursor);
        this.partner = DbUtils.getStringColumn(ActionConfig.COLUMN_PARTNER, cursor);
        this.systemVer = DbUtils.getStringColumn(ActionConfig.COLUMN_SYSTEMVER, cursor);
        this.userId = DbUtils.getStringColumn(ActionConfig.COLUMN_USERID, cursor);
        this.androidId = DbUtils.getStringColumn(ActionConfig.COLUMN_ANDROIDID, cursor);
        this.innerMedia = DbUtils.getStringColumn(ActionConfig.COLUMN_INNERMEDIA, cursor);
        this.network = DbUtils.getStringColumn(ActionConfig.COLUMN_NETWORK, cursor);
        this.etype = DbUtils.getStringColumn(ActionConfig.COLUMN_ETYPE, cursor);
        this.newAction = DbUtils.getStringColumn(ActionConfig.COLUMN_NEWACTION, cursor);
        this.ip = DbUtils.getStringColumn(ActionConfig.COLUMN_IP, cursor);
        this.dfrom = DbUtils.getStringColumn(ActionConfig.COLUMN_DFROM, cursor);
        this.systemName = DbUtils.getStringColumn(ActionConfig.COLUMN_SYSTEM_NAME, cursor);
        this.tp = DbUtils.getStringColumn(ActionConfig.COLUMN_TP, cursor);
        this.custom1 = DbUtils.getStringColumn(ActionConfig.COLUMN_CUSTOM1, cursor);
        this.phoneType = DbUtils.getStringColumn(ActionConfig.COLUMN_PHONE_TYPE, cursor);
        this.screenSize = DbUtils.getStringColumn(ActionConfig.COLUMN_SCREEN_SIZE, cursor);
        this.resolution = DbUtils.getStringColumn(ActionConfig.COLUMN_RESOLUTION, cursor);
        this.pNav = DbUtils.getStringColumn(ActionConfig.COLUMN_P_NAV, cursor);
        // These later fields use the COLUMN_T_ constants, which are the same constants
        // getParamValues and getGroupParamValues write them under.
        this.power = DbUtils.getStringColumn(ActionConfig.COLUMN_T_POWER, cursor);
        this.gyro = DbUtils.getStringColumn(ActionConfig.COLUMN_T_GYRO, cursor);
        this.batteryStatus = DbUtils.getStringColumn(ActionConfig.COLUMN_T_BATTERY_STATUS, cursor);
        this.wifiSsid = DbUtils.getStringColumn(ActionConfig.COLUMN_T_WIFI_SSID, cursor);
        this.imei = DbUtils.getStringColumn(ActionConfig.COLUMN_T_IMEI, cursor);
        this.imei2 = DbUtils.getStringColumn(ActionConfig.COLUMN_T_IMEI2, cursor);
        this.productName = DbUtils.getStringColumn(ActionConfig.COLUMN_T_PRODUCTNAME, cursor);
        oaid = DbUtils.getStringColumn(ActionConfig.COLUMN_T_OAID, cursor);
    }

    public String getCustom1() {
        return custom1;
    }

    /**
     * Returns the shared CONFIG so storage code uses ActionConfig's table for this event type.
     */
    @Override
    public TableDefinition getDaoConfig() {
        return CONFIG;
    }

    public String getEtype() {
        return etype;
    }

    /**
     * Starts from the base class group values and adds the shared app and device columns.
     * Per-event columns such as dt, userId and newAction are left to getParamValues.
     */
    @Override
    public ContentValues getGroupParamValues() {
        ContentValues values = new ContentValues();
        // putAll copies the base entries first, so a column put below with the same name would
        // replace the base value.
        values.putAll(super.getGroupParamValues());

        values.put(ActionConfig.COLUMN_TS.name, this.ts);
        values.put(ActionConfig.COLUMN_APPID.name, this.appId);
        values.put(ActionConfig.COLUMN_APPVER.name, this.appVer);
        values.put(ActionConfig.COLUMN_IFA.name, this.ifa);
        values.put(ActionConfig.COLUMN_SYSTEMVER.name, this.systemVer);
        values.put(ActionConfig.COLUMN_ANDROIDID.name, this.androidId);
        values.put(ActionConfig.COLUMN_DFROM.name, this.dfrom);
        values.put(ActionConfig.COLUMN_SYSTEM_NAME.name, this.systemName);
        values.put(ActionConfig.COLUMN_T_IMEI.name, this.imei);
        values.put(ActionConfig.COLUMN_T_PRODUCTNAME.name, this.productName);
        values.put(ActionConfig.COLUMN_T_OAID.name, this.oaid);
        values.put(ActionConfig.COLUMN_T_IMEI2.name, this.imei2);
        return values;
    }

    public String getNewAction() {
        return newAction;
    }

    /**
     * Builds the full row: everything from getGroupParamValues (this override, which already
     * includes the base values), then the per-event columns. imei, imei2, productName and oaid
     * come only through the group values and are not repeated here.
     */
    @Override
    public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(getGroupParamValues());

        values.put(ActionConfig.COLUMN_SIG.name, this.sig);
        values.put(ActionConfig.COLUMN_DT.name, this.dt);
        values.put(ActionConfig.COLUMN_M.name, this.m);
        values.put(ActionConfig.COLUMN_MAC.name, this.mac);
        values.put(ActionConfig.COLUMN_USERNAME.name, this.userName);
        values.put(ActionConfig.COLUMN_BANKCODE.name, this.bankCode);
        values.put(ActionConfig.COLUMN_PARTNER.name, this.partner);
        values.put(ActionConfig.COLUMN_USERID.name, this.userId);
        values.put(ActionConfig.COLUMN_INNERMEDIA.name, this.innerMedia);
        values.put(ActionConfig.COLUMN_NETWORK.name, this.network);
        values.put(ActionConfig.COLUMN_ETYPE.name, this.etype);
        values.put(ActionConfig.COLUMN_NEWACTION.name, this.newAction);
        values.put(ActionConfig.COLUMN_IP.name, this.ip);
        values.put(ActionConfig.COLUMN_TP.name, this.tp);
        values.put(ActionConfig.COLUMN_CUSTOM1.name, this.custom1);
        values.put(ActionConfig.COLUMN_PHONE_TYPE.name, this.phoneType);
        values.put(ActionConfig.COLUMN_SCREEN_SIZE.name, this.screenSize);
        values.put(ActionConfig.COLUMN_RESOLUTION.name, this.resolution);
        values.put(ActionConfig.COLUMN_P_NAV.name, this.pNav);
        values.put(ActionConfig.COLUMN_T_POWER.name, this.power);
        values.put(ActionConfig.COLUMN_T_GYRO.name, this.gyro);
        values.put(ActionConfig.COLUMN_T_BATTERY_STATUS.name, this.batteryStatus);
        values.put(ActionConfig.COLUMN_T_WIFI_SSID.name, this.wifiSsid);
        return values;
    }

    public String getTp() {
        return tp;
    }

    public String getpNav() {
        return pNav;
    }

    /**
     * Requires the base check plus non-null for the listed fields. pNav, power, gyro,
     * batteryStatus, wifiSsid, imei, imei2 and productName are not checked, so they may hold null
     * without failing it. Because of &&, the first null found ends the check with false.
     */
    @Override
    public boolean isLegal() {
        return super.isLegal() && sig != null
                && ts != null
                && appVer != null
                && appId != null
                && dt != null
                && m != null
                && ifa != null
                && mac != null
                && userName != null
                && bankCode != null
                && partner != null
                && systemVer != null
                && userId != null
                && androidId != null
                && innerMedia != null
                && network != null
                && etype != null
                && newAction != null
                && dfrom != null
                && ip != null
                && systemName != null
                && tp != null
                && custom1 != null
                && phoneType != null
                && screenSize != null
                && resolution != null
                && oaid != null;
    }

    /**
     * The setters store their argument as given, without checks. Passing null to a field that
     * isLegal checks, such as setM(null) or setTp(null), makes isLegal return false.
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * The custom1 field is written under JSON_CUSTOM1 and COLUMN_CUSTOM1 whatever the parameter
     * name.
     */
    public void setCustom1(String custom) {
        this.custom1 = custom;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setGyro(String gyro) {
        this.gyro = gyro;
    }

    public void setInnerMedia(String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setNewAction(String newAction) {
        this.newAction = newAction;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setpNav(String pnav) {
        this.pNav = pnav;
    }

    /**
     * Adds the shared app and device keys to the base common JSON. Unlike getEventJSON, these keys
     * are written even when empty, so each appears whenever the put succeeds.
     */
    @Override
    public JSONObject toCommonJSON() {
        JSONObject json = super.toCommonJSON();
        // The base may give no object. A fresh one is made so the shared keys are still written.
        if (json == null) {
            json = new JSONObject();
        }

        try {
            json.put(JSON_TS, this.ts);
            json.put(JSON_APPID, this.appId);
            json.put(JSON_APPVER, this.appVer);
            json.put(JSON_IFA, this.ifa);
            json.put(JSON_SYSTEMVER, this.systemVer);
            json.put(JSON_ANDROIDID, this.androidId);
            json.put(JSON_DFROM, this.dfrom);
            json.put(JSON_SYSTEM_NAME, this.systemName);
            json.put(JSON_IMEI, this.imei);
            json.put(JSON_IMEI2, this.imei2);
            json.put(JSON_PRODUCTNAME, this.productName);
            json.put(JSON_OAID, this.oaid);
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", TAG, e);
        }
        return json;
    }

    /**
     * Passes null so getEventJSON creates a new object. The result holds only the per-event keys,
     * without the common ones.
     */
    @Override
    public JSONObject toEventJSON() {
        return getEventJSON(null);
    }

    /**
     * Shares toUmeng's result, so both names report the same action string.
     */
    @Override
    public String toFlurry() {
        return toUmeng();
    }

    /**
     * The common JSON is built first and the event keys are added into that same object. When both
     * sides write a key, the event value is the one kept.
     */
    @Override
    public JSONObject toJSON() {
        return getEventJSON(toCommonJSON());
    }

    /**
     * Prefers newAction and falls back to m. For example, newAction "" and m "x" gives "x". Since
     * TextUtils.isEmpty treats null as empty, a null newAction also falls back, and the result is
     * null only when m is null.
     */
    @Override
    public String toUmeng() {
        return !TextUtils.isEmpty(newAction) ? newAction : m;
    }

    /**
     * Adds each per-event field to json (or to a new object when json is null) only if it is
     * non-empty. A record with all per-event fields empty therefore adds nothing.
     */
    private JSONObject getEventJSON(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        try {
            // TextUtils.isEmpty is true for both null and "", so fields in either state leave
            // their key out entirely rather than writing an empty value.
            if (!TextUtils.isEmpty(sig)) {
                json.put(JSON_SIG, sig);
            }
            if (!TextUtils.isEmpty(dt)) {
            json.put(JSON_DT, dt);
            }
            if (!TextUtils.isEmpty(m)) {
            json.put(JSON_M, m);
            }
            if (!TextUtils.isEmpty(mac)) {
            json.put(JSON_MAC, mac);
            }
            if (!TextUtils.isEmpty(userName)) {
            json.put(JSON_USERNAME, userName);
            }
            if (!TextUtils.isEmpty(bankCode)) {
            json.put(JSON_BANKCODE, bankCode);
            }
            if (!TextUtils.isEmpty(partner)) {
            json.put(JSON_PARTNER, partner);
            }
            if (!TextUtils.isEmpty(userId)) {
            json.put(JSON_USERID, userId);
            }
            if (!TextUtils.isEmpty(innerMedia)) {
            json.put(JSON_INNERMEDIA, innerMedia);
            }
            if (!TextUtils.isEmpty(network)) {
            json.put(JSON_NETWORK, network);
            }
            if (!TextUtils.isEmpty(etype)) {
            json.put(JSON_ETYPE, etype);
            }
            if (!TextUtils.isEmpty(newAction)) {
            json.put(JSON_NEWACTION, newAction);
            }
            if (!TextUtils.isEmpty(ip)) {
            json.put(JSON_IP, ip);
            }
            if (!TextUtils.isEmpty(tp)) {
            json.put(JSON_TP, tp);
            }
            if (!TextUtils.isEmpty(custom1)) {
            json.put(JSON_CUSTOM1, custom1);
            }
            if (!TextUtils.isEmpty(phoneType)) {
            json.put(JSON_PHONE_TYPE, phoneType);
            }
            if (!TextUtils.isEmpty(screenSize)) {
            json.put(JSON_SCREEN_SIZE, screenSize);
            }
            if (!TextUtils.isEmpty(resolution)) {
            json.put(JSON_RESOLUTION, resolution);
            }
            if (!TextUtils.isEmpty(pNav)) {
            json.put(JSON_P_NAV, pNav);
            }
            if (!TextUtils.isEmpty(power)) {
            json.put(JSON_POWER, power);
            }
            if (!TextUtils.isEmpty(gyro)) {
            json.put(JSON_GYRO, gyro);
            }
            if (!TextUtils.isEmpty(batteryStatus)) {
            json.put(JSON_BATTERY_STATUS, batteryStatus);
            }
            if (!TextUtils.isEmpty(wifiSsid)) {
            json.put(JSON_WIFI_SSID, wifiSsid);
            }
            // oaid is also written by toCommonJSON. In toJSON a non-empty oaid is put again under
            // the same key with the same value, while an empty one keeps the entry toCommonJSON
            // wrote.
            if (!TextUtils.isEmpty(oaid)) {
                json.put(JSON_OAID,oaid);
            }
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", TAG, e);
        }

        return json;
    }
}
