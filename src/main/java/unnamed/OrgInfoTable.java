package unnamed;

import android.text.TextUtils;

/**
 * Table definition adding department, business and udid TEXT columns, each defaulting to '', to
 * the columns of PresetTable.
 */
public class OrgInfoTable extends PresetTable {

    //部门id
    public static final ColumnInfo2 COLUMN_DEPARTMENT_ID = new ColumnInfo2("departmentID", "t_departmentID", "TEXT DEFAULT ''", String.class);
    //业务id
    public static final ColumnInfo2 COLUMN_BUSINESS_ID = new ColumnInfo2("businessID", "t_businessID", "TEXT DEFAULT ''", String.class);
    public static final ColumnInfo2 COLUMN_UDID = new ColumnInfo2("udid", "t_udid", "TEXT DEFAULT ''", String.class);

    //自增加的字段
    private final static ColumnInfo2[] PARAMS = {
            COLUMN_DEPARTMENT_ID,
            COLUMN_BUSINESS_ID,
            COLUMN_UDID
    };

    private ColumnInfo2[] params;

    @Override
    public ColumnInfo2[] getParams() {
        // Built once on first call and cached. The parent's columns come first and these three
        // follow.
        if (params == null) {
            params = DbUtils.concatArrays(super.getParams(), PARAMS);
        }
        return params;
    }

    @Override
    public String getTableName() {
        // With an empty name, isLegal always returns false for this class. Only a subclass that
        // overrides getTableName can pass.
        return "";
    }

    @Override
    public boolean isLegal() {
        // A table is legal only with a non-empty name and at least one column.
        if (TextUtils.isEmpty(getTableName())) {
            return false;
        }
        ColumnInfo2[] params = getParams();
        if (params == null || params.length == 0) {
            return false;
        }
        return true;
    }
}
