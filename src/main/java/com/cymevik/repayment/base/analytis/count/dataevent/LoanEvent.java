/*
 * Models a loan-behaviour analytics event and converts it between a freshly captured event, a row
 * in the table described by CONFIG, and JSON. The no-argument constructor records the current
 * user, channel, network type and time, sets eFrom to E_FROM and leaves the other fields empty;
 * the JSON and Cursor constructors restore an event from stored data. getParamValues builds the
 * row on top of the base values, isLegal rejects any null field, and toJSON and toEventJSON share
 * getEventJSON, which omits empty values. Every field has a setter, so callers can fill page and
 * product details after construction.
 */
package com.cymevik.repayment.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.data.eventdata.impl.MyMoneyCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.daoconfig.LoanConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DbUtils;
import unnamed.NetworkUtils;
import unnamed.TLogger;
import unnamed.TableDefinition;
import unnamed.UserSession;

/**
 * Description: 统计点loan的通用字段
 */
public class LoanEvent extends MyMoneyCommonData {
    /**
     * Tag passed to TLogger when getEventJSON hits a JSONException.
     */
    private static final String TAG = "LoanEvent";
    /**
     * Default for eFrom in a new event; seteFrom can replace it, and events rebuilt from JSON or a
     * cursor take the stored value instead.
     */
    private static final String E_FROM = "fenritra";

    /**
     * Table description returned by getDaoConfig; its LoanConfig column constants are read in the
     * Cursor constructor and written in getParamValues, so both must stay in step.
     */
    public static final TableDefinition CONFIG = new LoanConfig();

    /** 统计点业务参数字段 */
    private static final String JSON_USERID = "userId";
    /**
     * Each key is shared by the JSON constructor and getEventJSON; changing one makes previously
     * stored JSON read back as "" for that field.
     */
    private static final String JSON_URL = "url";

    private static final String JSON_EFROM = "efrom";
    private static final String JSON_ETYPE = "etype";
    private static final String JSON_TITLE = "title";
    private static final String JSON_POSITION = "position";

    /**
     * These keys use underscores while the field names and the other keys use camelCase, so
     * productId is written as "product_id".
     */
    private static final String JSON_PRODUCTID = "product_id";
    private static final String JSON_INNERMEDIA = "inner_media";
    private static final String JSON_OUTERMEDIA = "outer_media";
    private static final String JSON_PNAV = "p_nav";
    private static final String JSON_REFERRER = "referrer";

    private static final String JSON_CHANNEL = "channel";
    private static final String JSON_NETWORKTYPE = "networkType";
    private static final String JSON_EVENTTIME = "eventTime";

    /**
     * Key for tp, written only when tp is non-empty.
     */
    private static final String JSON_TP = "tp";

    /** 当前登录用户的唯一标示 */
    private String userId;
    /** 当前页面url */
    private String url;

    /** 埋点触发标词 */
    private String eFrom;
    /** 事件类型 */
    private String eType;
    /** 页面标题 */
    private String title;
    /** 模块位置 */
    private String position;
    /** 产品id */
    private String productId;
    /** 内部媒介渠道 */
    private String innerMedia;
    /** 外部媒介渠道 */
    private String outerMedia;
    /** 用户路径 */
    private String pNav;
    /** 上一页url */
    private String referrer;

    /** 渠道商标识 */
    private String channel;
    /** 网络类型 */
    private String networkType;

    /** 事件触发时间 */
    private String eventTime;
    /**
     * Empty after the no-argument constructor and changed only through setTp.
     */
    private String tp;

    /**
     * Seeds the base with Count.getCountParam() and fixes the department and business IDs. userId,
     * channel and networkType are read once here, and the rest start as empty strings, which
     * isLegal accepts, so a new event is legal before any setter runs.
     */
    public LoanEvent() {
        super(Count.getCountParam());
        setDepartmentID("loan");
        setBusinessID("behaviour");

        userId = UserSession.getCurrentUserId();
        url = "";

        eFrom = E_FROM;
        eType = "";
        title = "";
        position = "";

        productId = "";
        innerMedia = "";
        outerMedia = "";
        pNav = "";
        referrer = "";

        channel = AppUtils.getChannel();
        networkType = NetworkUtils.getNetworkType();
        // Milliseconds since the epoch as a decimal string, so 1500 ms gives "1500".
        // FenritraHeadlinesEvent stores a formatted date instead, so the two event times cannot be
        // parsed the same way.
        eventTime = String.valueOf(System.currentTimeMillis());

        tp = "";
    }

    /**
     * 从json中解析数据 @param jsonObj json源数据
     */
    public LoanEvent(final JSONObject jsonObj) {
        // optString returns "" for a missing key, so fields omitted by getEventJSON because they
        // were empty come back as "" and keep the event legal. A null jsonObj leaves all these
        // fields null, and isLegal then returns false.
        super(jsonObj);
        if (null != jsonObj) {
            userId = jsonObj.optString(JSON_USERID);
            url = jsonObj.optString(JSON_URL);

            eFrom = jsonObj.optString(JSON_EFROM);
            eType = jsonObj.optString(JSON_ETYPE);
            title = jsonObj.optString(JSON_TITLE);
            position = jsonObj.optString(JSON_POSITION);

            productId = jsonObj.optString(JSON_PRODUCTID);
            innerMedia = jsonObj.optString(JSON_INNERMEDIA);
            outerMedia = jsonObj.optString(JSON_OUTERMEDIA);
            pNav = jsonObj.optString(JSON_PNAV);
            referrer = jsonObj.optString(JSON_REFERRER);

            channel = jsonObj.optString(JSON_CHANNEL);
            networkType = jsonObj.optString(JSON_NETWORKTYPE);
            eventTime = jsonObj.optString(JSON_EVENTTIME);

            tp = jsonObj.optString(JSON_TP);
        }
    }

    /**
     * 从cursor中解析数据 @param cursor 数据源cursor
     */
    public LoanEvent(final Cursor cursor) {
        // Reads each field through the same LoanConfig column constant that getParamValues writes;
        // a new field needs both entries and a column in LoanConfig.
        super(cursor);
        userId = DbUtils.getStringColumn(LoanConfig.COLUMN_USER_ID, cursor);
        url = DbUtils.getStringColumn(LoanConfig.COLUMN_URL, cursor);

        eFrom = DbUtils.getStringColumn(LoanConfig.COLUMN_EFROM, cursor);
        eType = DbUtils.getStringColumn(LoanConfig.COLUMN_ETYPE, cursor);
        title = DbUtils.getStringColumn(LoanConfig.COLUMN_TITLE, cursor);
        position = DbUtils.getStringColumn(LoanConfig.COLUMN_POSITION, cursor);

        productId = DbUtils.getStringColumn(LoanConfig.COLUMN_PRODUCT_ID, cursor);
        innerMedia = DbUtils.getStringColumn(LoanConfig.COLUMN_INNER_MEDIA, cursor);
        outerMedia = DbUtils.getStringColumn(LoanConfig.COLUMN_OUTER_MEDIA, cursor);
        pNav = DbUtils.getStringColumn(LoanConfig.COLUMN_P_NAV, cursor);
        referrer = DbUtils.getStringColumn(LoanConfig.COLUMN_REFERRER, cursor);

        channel = DbUtils.getStringColumn(LoanConfig.COLUMN_CHANNEL, cursor);
        networkType = DbUtils.getStringColumn(LoanConfig.COLUMN_NETWORK_TYPE, cursor);
        eventTime = DbUtils.getStringColumn(LoanConfig.COLUMN_EVENT_TIME, cursor);

        tp = DbUtils.getStringColumn(LoanConfig.COLUMN_TP, cursor);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return CONFIG;
    }

    @Override
    public ContentValues getParamValues() {
        // Base values go in first, so an event column whose name matched a base key would
        // overwrite it.
        final ContentValues values = new ContentValues();
        values.putAll(super.getParamValues());

        values.put(LoanConfig.COLUMN_USER_ID.name, userId);
        values.put(LoanConfig.COLUMN_URL.name, url);

        values.put(LoanConfig.COLUMN_EFROM.name, eFrom);
        values.put(LoanConfig.COLUMN_ETYPE.name, eType);
        values.put(LoanConfig.COLUMN_TITLE.name, title);
        values.put(LoanConfig.COLUMN_POSITION.name, position);

        values.put(LoanConfig.COLUMN_PRODUCT_ID.name, productId);
        values.put(LoanConfig.COLUMN_INNER_MEDIA.name, innerMedia);
        values.put(LoanConfig.COLUMN_OUTER_MEDIA.name, outerMedia);
        values.put(LoanConfig.COLUMN_P_NAV.name, pNav);
        values.put(LoanConfig.COLUMN_REFERRER.name, referrer);

        values.put(LoanConfig.COLUMN_CHANNEL.name, channel);
        values.put(LoanConfig.COLUMN_NETWORK_TYPE.name, networkType);
        values.put(LoanConfig.COLUMN_EVENT_TIME.name, eventTime);

        values.put(LoanConfig.COLUMN_TP.name, tp);
        return values;
    }

    @Override
    public boolean isLegal() {
        // After the base checks only null is rejected; empty strings, such as the defaults from
        // the no-argument constructor, pass, so a legal event may still lack a product or page.
        if (!super.isLegal()) {
            return false;
        }

        if (null == userId) {
            return false;
        }
        if (null == url) {
            return false;
        }

        if (null == eFrom) {
            return false;
        }
        if (null == eType) {
            return false;
        }
        if (null == title) {
            return false;
        }
        if (null == position) {
            return false;
        }

        if (null == productId) {
            return false;
        }
        if (null == innerMedia) {
            return false;
        }
        if (null == outerMedia) {
            return false;
        }
        if (null == pNav) {
            return false;
        }
        if (null == referrer) {
            return false;
        }

        if (null == channel) {
            return false;
        }
        if (null == networkType) {
            return false;
        }
        if (null == eventTime) {
            return false;
        }

        if (null == tp) {
            return false;
        }
        return true;
    }

    /**
     * None of the setters check for null, and a null makes isLegal return false. Unlike
     * FenritraHeadlinesEvent, channel and network type can be overridden after construction.
     */
    public void setChannel(final String channel) {
        this.channel = channel;
    }

    /**
     * The value is stored and sent as given, with no check against the millisecond form the
     * constructor uses.
     */
    public void setEventTime(final String eventTime) {
        this.eventTime = eventTime;
    }

    public void setInnerMedia(final String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setNetworkType(final String networkType) {
        this.networkType = networkType;
    }

    public void setOuterMedia(final String outerMedia) {
        this.outerMedia = outerMedia;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public void setReferrer(final String referrer) {
        this.referrer = referrer;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTp(final String tp) {
        this.tp = tp;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * Replacing eFrom with "" makes getEventJSON omit the efrom key, while null also makes isLegal
     * fail.
     */
    public void seteFrom(final String eFrom) {
        this.eFrom = eFrom;
    }

    public void seteType(final String eType) {
        this.eType = eType;
    }

    public void setpNav(final String pNav) {
        this.pNav = pNav;
    }

    @Override
    public JSONObject toEventJSON() {
        // Event fields only, in a new object without the base's common fields.
        return getEventJSON(null);
    }

    @Override
    public JSONObject toJSON() {
        // Common fields are written first, then getEventJSON adds the event fields to the same
        // object; on a shared key the event value wins because JSONObject.put replaces it.
        final JSONObject jsonObj = toCommonJSON();
        return getEventJSON(jsonObj);
    }

    /**
     * Writes only non-null, non-empty fields, so with productId "" and title "Apply" the output
     * has "title" but no "product_id". The passed object is modified and returned.
     */
    private JSONObject getEventJSON(JSONObject jsonObj) {
        if (null == jsonObj) {
            jsonObj = new JSONObject();
        }

        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put(JSON_USERID, userId);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObj.put(JSON_URL, url);
            }

            if (!TextUtils.isEmpty(eFrom)) {
                jsonObj.put(JSON_EFROM, eFrom);
            }
            if (!TextUtils.isEmpty(eType)) {
                jsonObj.put(JSON_ETYPE, eType);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put(JSON_TITLE, title);
            }
            if (!TextUtils.isEmpty(position)) {
                jsonObj.put(JSON_POSITION, position);
            }

            if (!TextUtils.isEmpty(productId)) {
                jsonObj.put(JSON_PRODUCTID, productId);
            }
            if (!TextUtils.isEmpty(innerMedia)) {
                jsonObj.put(JSON_INNERMEDIA, innerMedia);
            }
            if (!TextUtils.isEmpty(outerMedia)) {
                jsonObj.put(JSON_OUTERMEDIA, outerMedia);
            }
            if (!TextUtils.isEmpty(pNav)) {
                jsonObj.put(JSON_PNAV, pNav);
            }
            if (!TextUtils.isEmpty(referrer)) {
                jsonObj.put(JSON_REFERRER, referrer);
            }

            if (!TextUtils.isEmpty(channel)) {
                jsonObj.put(JSON_CHANNEL, channel);
            }
            if (!TextUtils.isEmpty(networkType)) {
                jsonObj.put(JSON_NETWORKTYPE, networkType);
            }
            if (!TextUtils.isEmpty(eventTime)) {
                jsonObj.put(JSON_EVENTTIME, eventTime);
            }

            if (!TextUtils.isEmpty(tp)) {
                jsonObj.put(JSON_TP, tp);
            }

        } catch (final JSONException ex) {
            // Logged, not rethrown; the keys added before the failure remain in the returned
            // object.
            TLogger.logErrorThrowable("其他", "base", TAG, ex);
        }
        return jsonObj;
    }
}
