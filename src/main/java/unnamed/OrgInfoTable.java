/*
 * Defines a preset table whose column list is the parent's columns followed by department id,
 * business id and udid, each stored as TEXT with an empty-string default.
 */
package unnamed;

import android.text.TextUtils;

public class OrgInfoTable extends PresetTable {

    //部门id
    public static final TableColumn COLUMN_DEPARTMENT_ID = new TableColumn("departmentID", "t_departmentID", "TEXT DEFAULT ''", String.class);
    //业务id
    public static final TableColumn COLUMN_BUSINESS_ID = new TableColumn("businessID", "t_businessID", "TEXT DEFAULT ''", String.class);
    public static final TableColumn COLUMN_UDID = new TableColumn("udid", "t_udid", "TEXT DEFAULT ''", String.class);

    //自增加的字段
    private final static TableColumn[] PARAMS = {
            COLUMN_DEPARTMENT_ID,
            COLUMN_BUSINESS_ID,
            COLUMN_UDID
    };

    /**
     * Cache for the merged column array, built on the first getParams call.
     */
    private TableColumn[] params;

    @Override
    public TableColumn[] getParams() {
        if (params == null) {
            // The parent's columns come first and the three extra columns follow, so with two
            // parent columns, udid is at index 4.
            params = DbUtils.concatArrays(super.getParams(), PARAMS);
        }
        return params;
    }

    @Override
    public String getTableName() {
        return "";
    }

    /**
     * Needs both a non-empty table name and at least one column; the table name comes from
     * getTableName.
     */
    @Override
    public boolean isLegal() {
        if (TextUtils.isEmpty(getTableName())) {
            return false;
        }
        TableColumn[] params = getParams();
        if (params == null || params.length == 0) {
            return false;
        }
        return true;
    }
}
