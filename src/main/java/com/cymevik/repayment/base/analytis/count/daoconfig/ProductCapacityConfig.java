/*
 * Maps t_product_capacity onto OrgInfoTable with eleven TEXT columns, split into a group set and
 * the rest. getGroupParams adds two columns to the inherited group set. getParams joins the
 * inherited columns, that group set and nine more. Both arrays are built lazily and cached per
 * instance.
 */
package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.TableColumn;
import unnamed.DbUtils;
import unnamed.OrgInfoTable;

/**
 * Each column's second name is t_ plus the snake-case form of its first, except COLUMN_CUSTOM,
 * which pairs the key custom1 with the column t_custom.
 */
public class ProductCapacityConfig extends OrgInfoTable {
    //APP埋点产品能量
    public static final String TABLE_NAME = "t_product_capacity";
    // uid
    public static final TableColumn COLUMN_UID =
            new TableColumn("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    // time
    public static final TableColumn COLUMN_TIME =
            new TableColumn("time", "t_time", "TEXT DEFAULT ''", String.class);
    // userAgent
    public static final TableColumn COLUMN_USER_AGENT =
            new TableColumn("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final TableColumn COLUMN_INNER_MEDIA =
            new TableColumn("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // channel
    public static final TableColumn COLUMN_CHANNEL =
            new TableColumn("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // version
    public static final TableColumn COLUMN_VERSION =
            new TableColumn("version", "t_version", "TEXT DEFAULT ''", String.class);
    // aid
    public static final TableColumn COLUMN_AID =
            new TableColumn("aid", "t_aid", "TEXT DEFAULT ''", String.class);
    // aArea
    public static final TableColumn COLUMN_A_AREA =
            new TableColumn("aArea", "t_a_area", "TEXT DEFAULT ''", String.class);
    // aSeq
    public static final TableColumn COLUMN_A_SEQ =
            new TableColumn("aSeq", "t_a_seq", "TEXT DEFAULT ''", String.class);
    // eventType
    public static final TableColumn COLUMN_EVENT_TYPE =
            new TableColumn("eventType", "t_event_type", "TEXT DEFAULT ''", String.class);
    // custom1
    public static final TableColumn COLUMN_CUSTOM =
            new TableColumn("custom1", "t_custom", "TEXT DEFAULT ''", String.class);

    /**
     * Supplies the table name to the inherited contract. It is the same constant for every
     * instance.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Cache for getParams. It is null until the first call.
     */
    private TableColumn[] mParams;

    @Override
    public TableColumn[] getParams() {
        if(mParams == null){
            // getGroupParams is called here through the override, so the first getParams call also
            // fills mGroupParams. COLUMN_CHANNEL and COLUMN_VERSION are absent from this literal
            // because they arrive through the group array. Counting them, each of the eleven
            // declared columns appears once.
            mParams = DbUtils.concatArrays(DbUtils.concatArrays(super.getParams(), getGroupParams()), new TableColumn[]{
                    COLUMN_UID, COLUMN_TIME, COLUMN_USER_AGENT, COLUMN_INNER_MEDIA,
                    COLUMN_AID, COLUMN_A_AREA, COLUMN_A_SEQ, COLUMN_EVENT_TYPE, COLUMN_CUSTOM
            });
        }
        return mParams;
    }

    /**
     * Cache for getGroupParams. It is filled by a direct call or during the first getParams call.
     */
    private TableColumn[] mGroupParams;

    @Override
    public TableColumn[] getGroupParams() {
        if(mGroupParams == null){
            // Appends only channel and version after the inherited group columns. getParams places
            // the whole resulting array between the inherited columns and the nine-column literal.
            mGroupParams = DbUtils.concatArrays(super.getGroupParams(), new TableColumn[]{
                    COLUMN_CHANNEL, COLUMN_VERSION
            });
        }
        // Returns the cached array, not a copy, so getParams and any direct caller share it.
        return mGroupParams;
    }


}
