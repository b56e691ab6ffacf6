package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ProductInfoTable;
import unnamed.ColumnInfo2;
import unnamed.DbUtils;

/**
 * Schema of t_loan, with 15 columns of its own on top of those from ProductInfoTable. Each is TEXT
 * DEFAULT '', so a value left out of an insert is stored as an empty string rather than NULL.
 * Group columns are inherited unchanged.
 */
public class LoanConfig extends ProductInfoTable {
    public static final String TABLE_NAME = "t_loan";
    // userId
    public static final ColumnInfo2 COLUMN_USER_ID =
            new ColumnInfo2("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    // url
    public static final ColumnInfo2 COLUMN_URL =
            new ColumnInfo2("url", "t_url", "TEXT DEFAULT ''", String.class);
    // efrom
    public static final ColumnInfo2 COLUMN_EFROM =
            new ColumnInfo2("efrom", "t_efrom", "TEXT DEFAULT ''", String.class);
    // etype
    public static final ColumnInfo2 COLUMN_ETYPE =
            new ColumnInfo2("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // title
    public static final ColumnInfo2 COLUMN_TITLE =
            new ColumnInfo2("title", "t_title", "TEXT DEFAULT ''", String.class);
    // position
    public static final ColumnInfo2 COLUMN_POSITION =
            new ColumnInfo2("position", "t_position", "TEXT DEFAULT ''", String.class);
    // productId
    public static final ColumnInfo2 COLUMN_PRODUCT_ID =
            new ColumnInfo2("product_id", "t_product_id", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final ColumnInfo2 COLUMN_INNER_MEDIA =
            new ColumnInfo2("inner_media", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // outerMedia
    public static final ColumnInfo2 COLUMN_OUTER_MEDIA =
            new ColumnInfo2("outer_media", "t_outer_media", "TEXT DEFAULT ''", String.class);
    // p_nav
    public static final ColumnInfo2 COLUMN_P_NAV =
            new ColumnInfo2("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    // referrer
    public static final ColumnInfo2 COLUMN_REFERRER =
            new ColumnInfo2("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    // channel
    public static final ColumnInfo2 COLUMN_CHANNEL =
            new ColumnInfo2("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // networktype
    public static final ColumnInfo2 COLUMN_NETWORK_TYPE =
            new ColumnInfo2("networkType", "t_network_type", "TEXT DEFAULT ''", String.class);
    // eventtime
    public static final ColumnInfo2 COLUMN_EVENT_TIME =
            new ColumnInfo2("eventTime", "t_event_time", "TEXT DEFAULT ''", String.class);
    // tp
    public static final ColumnInfo2 COLUMN_TP =
            new ColumnInfo2("tp", "t_tp", "TEXT DEFAULT ''", String.class);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Cached after the first getParams call; every later call returns this same array.
     */
    private ColumnInfo2[] mParams;

    @Override
    public ColumnInfo2[] getParams() {
        // The order is the base columns, then the 15 below as listed, which matches their
        // declaration order.
        if(mParams == null){
            mParams = DbUtils.concatArrays(super.getParams(), new ColumnInfo2[]{
                    COLUMN_USER_ID, COLUMN_URL, COLUMN_EFROM, COLUMN_ETYPE, COLUMN_TITLE,
                    COLUMN_POSITION, COLUMN_PRODUCT_ID, COLUMN_INNER_MEDIA, COLUMN_OUTER_MEDIA,
                    COLUMN_P_NAV, COLUMN_REFERRER, COLUMN_CHANNEL, COLUMN_NETWORK_TYPE, COLUMN_EVENT_TIME,
                    COLUMN_TP
            });
        }
        return mParams;
    }

}
