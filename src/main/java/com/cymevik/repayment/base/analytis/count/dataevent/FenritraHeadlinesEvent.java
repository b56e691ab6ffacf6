/*
 * Models one news-feed analytics event and moves it between three forms: a fresh event captured on
 * the device, a row in the local table described by CONFIG, and JSON. The no-argument constructor
 * snapshots user, network, device and channel values and stamps the time, while the JSON and
 * Cursor constructors rebuild an event from stored data. getParamValues produces the table row,
 * isLegal rejects any null field, and toJSON and toEventJSON both serialize through getEventJSON,
 * which skips empty values. Base fields come from MyMoneyCommonData, and each override here merges
 * in the base result first.
 */
package com.cymevik.repayment.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.data.eventdata.impl.MyMoneyCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.daoconfig.FenritraHeadlinesConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DateUtils2;
import unnamed.DbUtils;
import unnamed.DeviceInfo;
import unnamed.NetworkUtils;
import unnamed.TLogger;
import unnamed.TableDefinition;
import unnamed.UserSession;

/**
 * Description: 资讯相关的数据类
 *
 */
public class FenritraHeadlinesEvent extends MyMoneyCommonData {
    /**
     * Tag passed to TLogger when JSON serialization fails in getEventJSON.
     */
    private static final String TAG = "FenritraHeadlinesEvent";

    /**
     * Table description returned by getDaoConfig; its column constants are the ones read in the
     * Cursor constructor and written in getParamValues, so both sides must use the same set.
     */
    public static final TableDefinition CONFIG = new FenritraHeadlinesConfig();
    /**
     * Each key is used twice, when reading in the JSON constructor and when writing in
     * getEventJSON, so renaming one changes both sides, and stored JSON with the old key would
     * then read back as an empty string. Keys are case-sensitive and differ from LoanEvent's for
     * similar values, for example "networktype" here against "networkType" there.
     */
    private static final String JSON_UID = "uid";
    private static final String JSON_IP = "ip";
    private static final String JSON_NETWOKTYPE = "networktype";
    private static final String JSON_MODEL = "model";
    private static final String JSON_CHANNEL = "channel";
    private static final String JSON_URL = "url";
    private static final String JSON_USERAGENT = "userAgent";
    private static final String JSON_REFERRER = "referrer";
    private static final String JSON_TITLE = "title";
    private static final String JSON_EVENTTIME = "eventtime";
    private static final String JSON_ETYPE = "etype";
    private static final String JSON_TID = "tid";
    private static final String JSON_BID = "bid";
    private static final String JSON_TTYPE = "ttype";
    private static final String JSON_POSITION = "position";

    /** App后台用户唯一标识 */
    private String uid;
    /** 当前ip */
    private String ip;
    /** 用户当前使用的网络 */
    private String netwoktype;
    /** 手机机型 */
    private String model;
    /** 当前APP渠道 */
    private String channel;
    /** frontEnd 页面地址 */
    private String url;
    /** useragent */
    private String userAgent;
    /** 来源地址 */
    private String referrer;
    /** 网页标题 */
    private String title;
    /** 事件时间 */
    private String eventtime;
    /** 事件类型 */
    private String etype;
    /**
     * Empty after the no-argument constructor and changed only through setTid.
     */
    private String tid;
    /**
     * Empty after the no-argument constructor and changed only through setBid.
     */
    private String bid;
    /** 文章类型栏目id(资讯app内传图文或视频栏目) */
    private String ttype;
    /**
     * Empty after the no-argument constructor and changed only through setPosition.
     */
    private String position;

    /**
     * Seeds the base part with Count.getCountParam() and fixes the department and business IDs.
     * uid, ip, network type, model and channel are read once here and have no setters in this
     * class, so they describe the moment of construction; the page fields start as empty strings,
     * which isLegal accepts.
     */
    public FenritraHeadlinesEvent() {
        super(Count.getCountParam());
        setDepartmentID("community");
        setBusinessID("fenritra_headlines");
        uid = UserSession.getCurrentUserId();
        ip = NetworkUtils.getIpAddress();
        netwoktype = NetworkUtils.getNetworkType();
        model = DeviceInfo.getModel();
        channel = AppUtils.getChannel();
        url = "";
        userAgent = "";
        referrer = "";
        title = "";
        // Formatted to whole seconds, so milliseconds are dropped and two events in the same
        // second share one eventtime; there is no setter, so it cannot be changed later.
        eventtime = DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        etype = "";
        tid = "";
        bid = "";
        ttype = "";
        position = "";
    }

    /**
     * 从json中解析数据 @param jsonObj json源数据
     */
    public FenritraHeadlinesEvent(final JSONObject jsonObj) {
        // optString returns an empty string for a missing key, so keys that getEventJSON skipped
        // because they were empty come back as "" and the rebuilt event still passes isLegal. When
        // jsonObj is null every field here stays null and isLegal returns false.
        super(jsonObj);
        if (jsonObj != null) {
            uid = jsonObj.optString(JSON_UID);
            ip = jsonObj.optString(JSON_IP);
            netwoktype = jsonObj.optString(JSON_NETWOKTYPE);
            model = jsonObj.optString(JSON_MODEL);
            channel = jsonObj.optString(JSON_CHANNEL);
            url = jsonObj.optString(JSON_URL);
            userAgent = jsonObj.optString(JSON_USERAGENT);
            referrer = jsonObj.optString(JSON_REFERRER);
            title = jsonObj.optString(JSON_TITLE);
            eventtime = jsonObj.optString(JSON_EVENTTIME);
            etype = jsonObj.optString(JSON_ETYPE);
            tid = jsonObj.optString(JSON_TID);
            bid = jsonObj.optString(JSON_BID);
            ttype = jsonObj.optString(JSON_TTYPE);
            position = jsonObj.optString(JSON_POSITION);
        }
    }

    /**
     * 从cursor中解析数据 @param cursor 数据源cursor
     */
    public FenritraHeadlinesEvent(final Cursor cursor) {
        // Reads each field through the matching FenritraHeadlinesConfig column, the same constants
        // getParamValues writes, so adding a field means adding it in both places and in the table
        // definition.
        super(cursor);
        uid = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_UID, cursor);
        ip = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_IP, cursor);
        netwoktype = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_NETWORKTYPE, cursor);
        model = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_MODEL, cursor);
        channel = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_CHANNEL, cursor);
        url = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_URL, cursor);
        userAgent = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_USERAGENT, cursor);
        referrer = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_REFERRER, cursor);
        title = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_TITLE, cursor);
        eventtime = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_EVENTTIME, cursor);
        etype = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_ETYPE, cursor);
        tid = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_TID, cursor);
        bid = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_BID, cursor);
        ttype = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_TTYPE, cursor);
        position = DbUtils.getStringColumn(FenritraHeadlinesConfig.COLUMN_POSITION, cursor);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return CONFIG;
    }

    @Override
    public ContentValues getParamValues() {
        // Base values are copied in first and the event columns are put afterwards, so if a base
        // key had the same name the event value would replace it.
        final ContentValues values = new ContentValues();
        values.putAll(super.getParamValues());
        values.put(FenritraHeadlinesConfig.COLUMN_UID.name, uid);
        values.put(FenritraHeadlinesConfig.COLUMN_IP.name, ip);
        values.put(FenritraHeadlinesConfig.COLUMN_NETWORKTYPE.name, netwoktype);
        values.put(FenritraHeadlinesConfig.COLUMN_MODEL.name, model);
        values.put(FenritraHeadlinesConfig.COLUMN_CHANNEL.name, channel);
        values.put(FenritraHeadlinesConfig.COLUMN_URL.name, url);
        values.put(FenritraHeadlinesConfig.COLUMN_USERAGENT.name, userAgent);
        values.put(FenritraHeadlinesConfig.COLUMN_REFERRER.name, referrer);
        values.put(FenritraHeadlinesConfig.COLUMN_TITLE.name, title);
        values.put(FenritraHeadlinesConfig.COLUMN_EVENTTIME.name, eventtime);
        values.put(FenritraHeadlinesConfig.COLUMN_ETYPE.name, etype);
        values.put(FenritraHeadlinesConfig.COLUMN_TID.name, tid);
        values.put(FenritraHeadlinesConfig.COLUMN_BID.name, bid);
        values.put(FenritraHeadlinesConfig.COLUMN_TTYPE.name, ttype);
        values.put(FenritraHeadlinesConfig.COLUMN_POSITION.name, position);
        return values;
    }

    @Override
    public boolean isLegal() {
        // After the base checks, the field checks test only for null: empty strings, as stored by
        // the no-argument constructor, are accepted, so an event whose page fields were never set
        // is still legal.
        if (!super.isLegal()) {
            return false;
        }

        if (uid == null) {
            return false;
        }
        if (ip == null) {
            return false;
        }
        if (netwoktype == null) {
            return false;
        }
        if (model == null) {
            return false;
        }
        if (channel == null) {
            return false;
        }
        if (url == null) {
            return false;
        }
        if (userAgent == null) {
            return false;
        }
        if (referrer == null) {
            return false;
        }
        if (title == null) {
            return false;
        }
        if (eventtime == null) {
            return false;
        }
        if (etype == null) {
            return false;
        }
        if (tid == null) {
            return false;
        }
        if (bid == null) {
            return false;
        }
        if (ttype == null) {
            return false;
        }
        if (position == null) {
            return false;
        }
        return true;
    }

    /**
     * Setters store the value unchanged; passing null makes isLegal return false and drops the
     * field from the JSON output.
     */
    public void setBid(final String bid) {
        this.bid = bid;
    }

    public void setEtype(final String etype) {
        this.etype = etype;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setReferrer(final String referrer) {
        this.referrer = referrer;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTtype(final String ttype) {
        this.ttype = ttype;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public JSONObject toEventJSON() {
        // Event fields only, in a new object, with none of the common fields from the base.
        return getEventJSON(null);
    }

    @Override
    public JSONObject toJSON() {
        // toCommonJSON fills the common fields first; getEventJSON then adds the event fields to
        // the same object, and a key present in both ends with the event value because
        // JSONObject.put replaces existing entries.
        final JSONObject jsonObj = toCommonJSON();
        return getEventJSON(jsonObj);
    }

    /**
     * Adds each field that is neither null nor empty, so a title of "" is left out while "News" is
     * written as "title":"News"; readers must treat a missing key as empty. The caller's object is
     * changed in place and also returned.
     */
    private JSONObject getEventJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }

        try {
            if (!TextUtils.isEmpty(uid)) {
                jsonObj.put(JSON_UID, uid);
            }
            if (!TextUtils.isEmpty(ip)) {
                jsonObj.put(JSON_IP, ip);
            }
            if (!TextUtils.isEmpty(netwoktype)) {
                jsonObj.put(JSON_NETWOKTYPE, netwoktype);
            }
            if (!TextUtils.isEmpty(model)) {
                jsonObj.put(JSON_MODEL, model);
            }
            if (!TextUtils.isEmpty(channel)) {
                jsonObj.put(JSON_CHANNEL, channel);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObj.put(JSON_URL, url);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                jsonObj.put(JSON_USERAGENT, userAgent);
            }

            if (!TextUtils.isEmpty(referrer)) {
                jsonObj.put(JSON_REFERRER, referrer);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put(JSON_TITLE, title);
            }
            if (!TextUtils.isEmpty(eventtime)) {
                jsonObj.put(JSON_EVENTTIME, eventtime);
            }
            if (!TextUtils.isEmpty(etype)) {
                jsonObj.put(JSON_ETYPE, etype);
            }
            if (!TextUtils.isEmpty(tid)) {
                jsonObj.put(JSON_TID, tid);
            }
            if (!TextUtils.isEmpty(bid)) {
                jsonObj.put(JSON_BID, bid);
            }
            if (!TextUtils.isEmpty(ttype)) {
                jsonObj.put(JSON_TTYPE, ttype);
            }
            if (!TextUtils.isEmpty(position)) {
                jsonObj.put(JSON_POSITION, position);
            }

        } catch (final JSONException ex) {
            // The error is logged and not rethrown; the object is returned with whatever keys were
            // added before the failure.
            TLogger.logErrorThrowable("其他", "base", TAG, ex);
        }
        return jsonObj;
    }
}
