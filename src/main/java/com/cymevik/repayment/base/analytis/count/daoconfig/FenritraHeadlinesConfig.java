package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ProductInfoTable;
import unnamed.ColumnInfo2;
import unnamed.DbUtils;

/**
 * Schema of t_fenritra_headlines. It adds no group columns of its own, so getGroupParams is
 * inherited unchanged from ProductInfoTable. All 15 columns are TEXT DEFAULT '', so a missing value
 * is stored as an empty string.
 */
public class FenritraHeadlinesConfig extends ProductInfoTable {
    public static final String TABLE_NAME = "t_fenritra_headlines";
    // ip
    public static final ColumnInfo2 COLUMN_IP =
            new ColumnInfo2("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    // uid
    public static final ColumnInfo2 COLUMN_UID =
            new ColumnInfo2("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    // networktype
    public static final ColumnInfo2 COLUMN_NETWORKTYPE =
            new ColumnInfo2("networktype", "t_network_type", "TEXT DEFAULT ''", String.class);
    // model
    public static final ColumnInfo2 COLUMN_MODEL =
            new ColumnInfo2("model", "t_model", "TEXT DEFAULT ''", String.class);
    // channel
    public static final ColumnInfo2 COLUMN_CHANNEL =
            new ColumnInfo2("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // url
    public static final ColumnInfo2 COLUMN_URL =
            new ColumnInfo2("url", "t_url", "TEXT DEFAULT ''", String.class);
    // userAgent
    public static final ColumnInfo2 COLUMN_USERAGENT =
            new ColumnInfo2("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    // referrer
    public static final ColumnInfo2 COLUMN_REFERRER =
            new ColumnInfo2("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    // title
    public static final ColumnInfo2 COLUMN_TITLE =
            new ColumnInfo2("title", "t_title", "TEXT DEFAULT ''", String.class);
    // eventtime
    public static final ColumnInfo2 COLUMN_EVENTTIME =
            new ColumnInfo2("eventtime", "t_event_time", "TEXT DEFAULT ''", String.class);
    // etype
    public static final ColumnInfo2 COLUMN_ETYPE =
            new ColumnInfo2("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // tid
    public static final ColumnInfo2 COLUMN_TID =
            new ColumnInfo2("tid", "t_tid", "TEXT DEFAULT ''", String.class);
    // bid
    public static final ColumnInfo2 COLUMN_BID =
            new ColumnInfo2("bid", "t_bid", "TEXT DEFAULT ''", String.class);
    // ttype
    public static final ColumnInfo2 COLUMN_TTYPE =
            new ColumnInfo2("ttype", "t_ttype", "TEXT DEFAULT ''", String.class);
    // position
    public static final ColumnInfo2 COLUMN_POSITION =
            new ColumnInfo2("position", "t_position", "TEXT DEFAULT ''", String.class);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Built on the first getParams call and then returned as the same array on every call.
     */
    private ColumnInfo2[] mParams;

    @Override
    public ColumnInfo2[] getParams() {
        // Base columns first, then these 15. COLUMN_UID comes before COLUMN_IP here although it is
        // declared after it, so the array follows this list, not the field order.
        if(mParams == null){
            mParams = DbUtils.concatArrays(super.getParams(), new ColumnInfo2[]{
                    COLUMN_UID, COLUMN_IP, COLUMN_NETWORKTYPE, COLUMN_MODEL, COLUMN_CHANNEL,
                    COLUMN_URL, COLUMN_USERAGENT, COLUMN_REFERRER, COLUMN_TITLE, COLUMN_EVENTTIME,
                    COLUMN_ETYPE, COLUMN_TID, COLUMN_BID, COLUMN_TTYPE, COLUMN_POSITION
            });
        }
        return mParams;
    }

}
