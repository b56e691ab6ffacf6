/*
 * Maps the t_loan table onto ProductInfoTable. getTableName names the table, and getParams appends
 * fifteen loan columns after the inherited ones. The joined array is built on the first getParams
 * call and kept in mParams, so each instance does the concatenation only once.
 */
package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ProductInfoTable;
import unnamed.TableColumn;
import unnamed.DbUtils;

/**
 * Schema of t_loan, with 15 columns of its own on top of those from ProductInfoTable. Each is TEXT
 * DEFAULT '', so a value left out of an insert is stored as an empty string rather than NULL.
 * Group columns are inherited unchanged.
 */
public class LoanConfig extends ProductInfoTable {
    /**
     * The first-argument strings use snake case in product_id, inner_media and outer_media but
     * camel case in networkType and eventTime, which is not what the comments above them show. Any
     * code that matches on these strings must use the spellings in the constructor calls.
     */
    public static final String TABLE_NAME = "t_loan";
    // userId
    public static final TableColumn COLUMN_USER_ID =
            new TableColumn("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    // url
    public static final TableColumn COLUMN_URL =
            new TableColumn("url", "t_url", "TEXT DEFAULT ''", String.class);
    // efrom
    public static final TableColumn COLUMN_EFROM =
            new TableColumn("efrom", "t_efrom", "TEXT DEFAULT ''", String.class);
    // etype
    public static final TableColumn COLUMN_ETYPE =
            new TableColumn("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    // title
    public static final TableColumn COLUMN_TITLE =
            new TableColumn("title", "t_title", "TEXT DEFAULT ''", String.class);
    // position
    public static final TableColumn COLUMN_POSITION =
            new TableColumn("position", "t_position", "TEXT DEFAULT ''", String.class);
    // productId
    public static final TableColumn COLUMN_PRODUCT_ID =
            new TableColumn("product_id", "t_product_id", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final TableColumn COLUMN_INNER_MEDIA =
            new TableColumn("inner_media", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // outerMedia
    public static final TableColumn COLUMN_OUTER_MEDIA =
            new TableColumn("outer_media", "t_outer_media", "TEXT DEFAULT ''", String.class);
    // p_nav
    public static final TableColumn COLUMN_P_NAV =
            new TableColumn("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    // referrer
    public static final TableColumn COLUMN_REFERRER =
            new TableColumn("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    // channel
    public static final TableColumn COLUMN_CHANNEL =
            new TableColumn("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // networktype
    public static final TableColumn COLUMN_NETWORK_TYPE =
            new TableColumn("networkType", "t_network_type", "TEXT DEFAULT ''", String.class);
    // eventtime
    public static final TableColumn COLUMN_EVENT_TIME =
            new TableColumn("eventTime", "t_event_time", "TEXT DEFAULT ''", String.class);
    // tp
    public static final TableColumn COLUMN_TP =
            new TableColumn("tp", "t_tp", "TEXT DEFAULT ''", String.class);

    /**
     * Supplies the table name to the inherited contract. The same constant is returned on every
     * call.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Cache for getParams. It is null until the first call and then reused for the life of the
     * instance.
     */
    private TableColumn[] mParams;

    @Override
    public TableColumn[] getParams() {
        // The null check limits the concatenation to the first call; later calls only return the
        // stored array.
        if(mParams == null){
            // Lists all fifteen declared columns once, in declaration order, after every inherited
            // column. Reordering this literal reorders the resulting array.
            mParams = DbUtils.concatArrays(super.getParams(), new TableColumn[]{
                    COLUMN_USER_ID, COLUMN_URL, COLUMN_EFROM, COLUMN_ETYPE, COLUMN_TITLE,
                    COLUMN_POSITION, COLUMN_PRODUCT_ID, COLUMN_INNER_MEDIA, COLUMN_OUTER_MEDIA,
                    COLUMN_P_NAV, COLUMN_REFERRER, COLUMN_CHANNEL, COLUMN_NETWORK_TYPE, COLUMN_EVENT_TIME,
                    COLUMN_TP
            });
        }
        // Returns the cached array itself, so every caller on this instance shares one array.
        return mParams;
    }

}
