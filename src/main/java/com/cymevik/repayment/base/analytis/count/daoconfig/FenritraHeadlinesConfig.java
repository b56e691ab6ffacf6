/*
 * Maps the t_fenritra_headlines table onto ProductInfoTable by naming the table and extending the
 * inherited column list. getParams joins super.getParams with fifteen columns of its own on the
 * first call and caches the result in mParams. Unlike the OrgInfoTable-based configs in this
 * package, it does not fold getGroupParams into getParams.
 */
package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ProductInfoTable;
import unnamed.TableColumn;
import unnamed.DbUtils;

/**
 * Schema of t_fenritra_headlines. It adds no group columns of its own, so getGroupParams is
 * inherited unchanged from ProductInfoTable. All 15 columns are TEXT DEFAULT '', so a missing value
 * is stored as an empty string.
 */
public class FenritraHeadlinesConfig extends ProductInfoTable {
    public static final String TABLE_NAME = "t_fenritra_headlines";
    // ip
    public static final TableColumn COLUMN_IP =
            new TableColumn("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    // uid
    public static final TableColumn COLUMN_UID =
            new TableColumn("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    // networktype
    public static final TableColumn COLUMN_NETWORKTYPE =
            new TableColumn("networktype", "t_network_type", "TEXT DEFAULT ''", String.class);
    // model
    public static final TableColumn COLUMN_MODEL =
            new TableColumn("model", "t_model", "TEXT DEFAULT ''", String.class);
    // channel
    public static final TableColumn COLUMN_CHANNEL =
            new TableColumn("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // url
    public static final TableColumn COLUMN_URL =
            new TableColumn("url", "t_url", "TEXT DEFAULT ''", String.class);
    // userAgent
    public static final TableColumn COLUMN_USERAGENT =
            new TableColumn("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    // referrer
    public static final TableColumn COLUMN_REFERRER =
            new TableColumn("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    // title
    public static final TableColumn COLUMN_TITLE =
            new TableColumn("title", "t_title", "TEXT DEFAULT ''", String.class);
    // eventtime
    public static final TableColumn COLUMN_EVENTTIME =
            new TableColumn("eventtime", "t_event_time", "TEXT DEFAULT ''", String.class);
    // etype
    public static final TableColumn COLUMN_ETYPE =
            new TableColumn("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // tid
    public static final TableColumn COLUMN_TID =
            new TableColumn("tid", "t_tid", "TEXT DEFAULT ''", String.class);
    // bid
    public static final TableColumn COLUMN_BID =
            new TableColumn("bid", "t_bid", "TEXT DEFAULT ''", String.class);
    // ttype
    public static final TableColumn COLUMN_TTYPE =
            new TableColumn("ttype", "t_ttype", "TEXT DEFAULT ''", String.class);
    // position
    public static final TableColumn COLUMN_POSITION =
            new TableColumn("position", "t_position", "TEXT DEFAULT ''", String.class);

    /**
     * Supplies the table name to the inherited contract. The value is a constant, so every
     * instance reports the same table.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Null until the first getParams call. After that it holds the joined array, shared by every
     * later caller on this instance.
     */
    private TableColumn[] mParams;

    @Override
    public TableColumn[] getParams() {
        // Lazy build: the concatenation happens only on the first call, and later calls reuse the
        // stored array.
        if(mParams == null){
            // This literal sets the column order, and it differs from the declaration order above:
            // COLUMN_UID comes before COLUMN_IP. Each of the fifteen declared constants appears
            // exactly once, after all inherited columns.
            mParams = DbUtils.concatArrays(super.getParams(), new TableColumn[]{
                    COLUMN_UID, COLUMN_IP, COLUMN_NETWORKTYPE, COLUMN_MODEL, COLUMN_CHANNEL,
                    COLUMN_URL, COLUMN_USERAGENT, COLUMN_REFERRER, COLUMN_TITLE, COLUMN_EVENTTIME,
                    COLUMN_ETYPE, COLUMN_TID, COLUMN_BID, COLUMN_TTYPE, COLUMN_POSITION
            });
        }
        // Hands back the cached array rather than a copy, so an edit by one caller would show up
        // in every later call.
        return mParams;
    }

}
