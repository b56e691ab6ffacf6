package com.cymevik.repayment.base.analytis.count.daoconfig;

import unnamed.ColumnInfo2;
import unnamed.DbUtils;
import unnamed.OrgInfoTable;

/**
 * Schema of t_product_capacity. Of its 11 columns, channel and version are group columns and the
 * other nine are plain columns; each is TEXT DEFAULT ''.
 */
public class ProductCapacityConfig extends OrgInfoTable {
    //APP埋点产品能量
    public static final String TABLE_NAME = "t_product_capacity";
    // uid
    public static final ColumnInfo2 COLUMN_UID =
            new ColumnInfo2("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    // time
    public static final ColumnInfo2 COLUMN_TIME =
            new ColumnInfo2("time", "t_time", "TEXT DEFAULT ''", String.class);
    // userAgent
    public static final ColumnInfo2 COLUMN_USER_AGENT =
            new ColumnInfo2("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    // innerMedia
    public static final ColumnInfo2 COLUMN_INNER_MEDIA =
            new ColumnInfo2("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    // channel
    public static final ColumnInfo2 COLUMN_CHANNEL =
            new ColumnInfo2("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    // version
    public static final ColumnInfo2 COLUMN_VERSION =
            new ColumnInfo2("version", "t_version", "TEXT DEFAULT ''", String.class);
    // aid
    public static final ColumnInfo2 COLUMN_AID =
            new ColumnInfo2("aid", "t_aid", "TEXT DEFAULT ''", String.class);
    // aArea
    public static final ColumnInfo2 COLUMN_A_AREA =
            new ColumnInfo2("aArea", "t_a_area", "TEXT DEFAULT ''", String.class);
    // aSeq
    public static final ColumnInfo2 COLUMN_A_SEQ =
            new ColumnInfo2("aSeq", "t_a_seq", "TEXT DEFAULT ''", String.class);
    // eventType
    public static final ColumnInfo2 COLUMN_EVENT_TYPE =
            new ColumnInfo2("eventType", "t_event_type", "TEXT DEFAULT ''", String.class);
    // custom1
    public static final ColumnInfo2 COLUMN_CUSTOM =
            new ColumnInfo2("custom1", "t_custom", "TEXT DEFAULT ''", String.class);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    private ColumnInfo2[] mParams;

    @Override
    public ColumnInfo2[] getParams() {
        // Built once: base columns, then getGroupParams, which already holds channel and version,
        // then the nine below. Channel and version must not be repeated in this list.
        if(mParams == null){
            mParams = DbUtils.concatArrays(DbUtils.concatArrays(super.getParams(), getGroupParams()), new ColumnInfo2[]{
                    COLUMN_UID, COLUMN_TIME, COLUMN_USER_AGENT, COLUMN_INNER_MEDIA,
                    COLUMN_AID, COLUMN_A_AREA, COLUMN_A_SEQ, COLUMN_EVENT_TYPE, COLUMN_CUSTOM
            });
        }
        return mParams;
    }

    private ColumnInfo2[] mGroupParams;

    @Override
    public ColumnInfo2[] getGroupParams() {
        // The base group columns followed by channel and version, cached and returned as the same
        // array on every call.
        if(mGroupParams == null){
            mGroupParams = DbUtils.concatArrays(super.getGroupParams(), new ColumnInfo2[]{
                    COLUMN_CHANNEL, COLUMN_VERSION
            });
        }
        return mGroupParams;
    }


}
