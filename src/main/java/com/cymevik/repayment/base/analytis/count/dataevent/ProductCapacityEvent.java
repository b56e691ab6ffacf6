/*
 * Product-capacity analytics record that can be built three ways: fresh from the current session,
 * from a stored database row, or from a JSON object. The same fields go back out as ContentValues
 * for storage, through getParamValues layered on getGroupParamValues, or as JSON, through toJSON
 * merging toCommonJSON with the non-empty event fields. The no-argument constructor leaves aSeq,
 * eventType and custom null, so isLegal stays false until setaSeq, setEventType and setCustom have
 * been called.
 */
package com.cymevik.repayment.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.daoconfig.ProductCapacityConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.AppVersion;
import unnamed.DateUtils2;
import unnamed.DbUtils;
import unnamed.TLogger;
import unnamed.TableDefinition;
import unnamed.UserSession;

/**
 * 产品能力统计事件
 */
public class ProductCapacityEvent extends BaseCommonData {
    private static final String TAG = "ProductCapacityEvent";
    private static final String JSON_UID = "uid";
    private static final String JSON_TIME = "time";
    private static final String JSON_USER_AGENT = "userAgent";
    private static final String JSON_INNER_MEDIA = "innerMedia";
    private static final String JSON_CHANNEL = "channel";
    private static final String JSON_VERSION = "version";
    private static final String JSON_AID = "aid";
    private static final String JSON_AAREA = "a_area";
    private static final String JSON_ASEQ = "a_seq";
    private static final String JSON_EVENT_TYPE = "eventType";
    private static final String JSON_CUSTOM= "custom1";

    public static final TableDefinition CONFIG = new ProductCapacityConfig();

    private String uid;
    private String time;
    /**
     * Defaults to an empty string so the isLegal null check passes when nobody sets it, while
     * getEventJSON still leaves the key out because the value is empty.
     */
    private String userAgent = "";
    private String innerMedia = "";
    private String channel;
    private String version;
    private String aid = "";
    private String aArea = "";
    private String aSeq;
    private String eventType;
    private String custom;

    /**
     * Fills only the session-derived fields (uid, formatted current time, channel, version); the
     * remaining event fields keep their defaults until the setters run.
     */
    public ProductCapacityEvent() {
        super(Count.getCountParam());
        setDepartmentID("community");
        setBusinessID("fenritra_product_capacity");
        this.uid = UserSession.getCurrentUserId();
        this.time = DateUtils2.formatDateTime(System.currentTimeMillis());
        this.channel = AppUtils.getChannel();
        this.version = AppVersion.getVersion();
    }

    /**
     * Rebuilds an event from a row of the table described by ProductCapacityConfig, reading one
     * column per field so a stored event round-trips through getParamValues.
     */
    public ProductCapacityEvent(Cursor cursor) {
        super(cursor);
        this.uid = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_UID, cursor);
        this.time = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_TIME, cursor);
        this.userAgent = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_USER_AGENT, cursor);
        this.innerMedia = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_INNER_MEDIA, cursor);
        this.channel = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_CHANNEL, cursor);
        this.version = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_VERSION, cursor);
        this.aid = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_AID, cursor);
        this.aArea = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_A_AREA, cursor);
        this.aSeq = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_A_SEQ, cursor);
        this.eventType = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_EVENT_TYPE, cursor);
        this.custom = DbUtils.getStringColumn(ProductCapacityConfig.COLUMN_CUSTOM, cursor);
    }

    /**
     * A null object leaves every field at its declared default, so uid and time stay null and
     * isLegal returns false.
     */
    public ProductCapacityEvent(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        // optString yields an empty string for an absent key, so after this block every field is
        // non-null even when the JSON lacks it.
        this.uid = jo.optString(JSON_UID);
        this.time = jo.optString(JSON_TIME);
        this.userAgent = jo.optString(JSON_USER_AGENT);
        this.innerMedia = jo.optString(JSON_INNER_MEDIA);
        this.channel = jo.optString(JSON_CHANNEL);
        this.version = jo.optString(JSON_VERSION);
        this.aid = jo.optString(JSON_AID);
        this.aArea = jo.optString(JSON_AAREA);
        this.aSeq = jo.optString(JSON_ASEQ);
        this.eventType = jo.optString(JSON_EVENT_TYPE);
        this.custom = jo.optString(JSON_CUSTOM);
    }

    /**
     * Writes only the event-specific fields that are non-empty into the given object, or into a
     * new one when it is null. Channel and version are not written here because toCommonJSON adds
     * them. For example, aid "" with aSeq "3" gives an "a_seq" key but no "aid" key.
     */
    private JSONObject getEventJSON(JSONObject mainJO) {
        if (mainJO == null) {
            mainJO = new JSONObject();
        }
        try {
            if (!TextUtils.isEmpty(uid)) {
                mainJO.put(JSON_UID, uid);
            }
            if (!TextUtils.isEmpty(time)) {
                mainJO.put(JSON_TIME, time);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                mainJO.put(JSON_USER_AGENT, userAgent);
            }
            if (!TextUtils.isEmpty(innerMedia)) {
                mainJO.put(JSON_INNER_MEDIA, innerMedia);
            }
            if (!TextUtils.isEmpty(aid)) {
                mainJO.put(JSON_AID, aid);
            }
            if (!TextUtils.isEmpty(aArea)) {
                mainJO.put(JSON_AAREA, aArea);
            }
            if (!TextUtils.isEmpty(aSeq)) {
                mainJO.put(JSON_ASEQ, aSeq);
            }
            if (!TextUtils.isEmpty(eventType)) {
                mainJO.put(JSON_EVENT_TYPE, eventType);
            }
            if (!TextUtils.isEmpty(custom)) {
                mainJO.put(JSON_CUSTOM, custom);
            }

        } catch (JSONException e) {
            // On failure the object is still returned, holding whatever keys were put before the
            // exception.
            TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
        }
        return mainJO;
    }

    @Override
    public TableDefinition getDaoConfig() {
        return CONFIG;
    }

    /**
     * Adds version and channel on top of the base group values, so rows with the same group
     * columns share them.
     */
    @Override
    public ContentValues getGroupParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(super.getGroupParamValues());
        values.put(ProductCapacityConfig.COLUMN_VERSION.name, version);
        values.put(ProductCapacityConfig.COLUMN_CHANNEL.name, channel);
        return values;
    }

    @Override
    public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        // Starts from getGroupParamValues so the group columns are always part of the stored row.
        // Unlike the JSON form, empty strings are stored as they are rather than left out.
        values.putAll(getGroupParamValues());
        values.put(ProductCapacityConfig.COLUMN_UID.name, uid);
        values.put(ProductCapacityConfig.COLUMN_TIME.name, time);
        values.put(ProductCapacityConfig.COLUMN_USER_AGENT.name, userAgent);
        values.put(ProductCapacityConfig.COLUMN_INNER_MEDIA.name, innerMedia);
        values.put(ProductCapacityConfig.COLUMN_AID.name, aid);
        values.put(ProductCapacityConfig.COLUMN_A_AREA.name, aArea);
        values.put(ProductCapacityConfig.COLUMN_A_SEQ.name, aSeq);
        values.put(ProductCapacityConfig.COLUMN_EVENT_TYPE.name, eventType);
        values.put(ProductCapacityConfig.COLUMN_CUSTOM.name, custom);

        return values;
    }

    @Override
    public boolean isLegal() {
        if (!super.isLegal()) {
            return false;
        }
        // Every field must be non-null, but empty strings are accepted.
        return uid != null && time != null && userAgent != null && innerMedia != null
                && channel != null && aid != null && aArea != null && aSeq != null
                && eventType != null && version != null && custom != null;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setInnerMedia(String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setaArea(String aArea) {
        this.aArea = aArea;
    }

    public void setaSeq(String aSeq) {
        this.aSeq = aSeq;
    }

    @Override
    public JSONObject toCommonJSON() {
        // The base JSON may be null, in which case a fresh object is used. Channel and version are
        // put unconditionally, unlike the event fields.
        JSONObject jsonObject = super.toCommonJSON();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(JSON_CHANNEL, channel);
            jsonObject.put(JSON_VERSION, version);
        } catch (JSONException e) {
            TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
        }
        return jsonObject;
    }

    @Override
    public JSONObject toEventJSON() {
        // Event fields only, without the common base, channel and version data.
        return getEventJSON(null);
    }

    @Override
    public JSONObject toJSON() {
        // Common data goes in first and the event fields are put afterwards into the same object,
        // so an event value wins on any shared key.
        return getEventJSON(toCommonJSON());
    }
}
