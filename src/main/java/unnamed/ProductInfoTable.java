package unnamed;

/**
 * The organisation columns plus the system and product the event comes from (MyMoneyCommonData).
 */
public class ProductInfoTable extends OrgInfoTable {

    public static final ColumnInfo2 COLUMN_SYSTEM_NAME = new ColumnInfo2("systemName", "t_system_name", "TEXT DEFAULT ''", String.class);
    public static final ColumnInfo2 COLUMN_SYSTEM_VERSION = new ColumnInfo2("systemversion", "t_system_version", "TEXT DEFAULT ''", String.class);
    public static final ColumnInfo2 COLUMN_PRODUCT_NAME = new ColumnInfo2("productname", "t_product_name", "TEXT DEFAULT ''", String.class);
    public static final ColumnInfo2 COLUMN_PRODUCT_VERSION = new ColumnInfo2("productVersion", "t_product_version", "TEXT DEFAULT ''", String.class);

    private static final ColumnInfo2[] PARAMS = {COLUMN_SYSTEM_NAME, COLUMN_SYSTEM_VERSION, COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_VERSION};

    private ColumnInfo2[] params;
    private ColumnInfo2[] groupParams;

    @Override
    public ColumnInfo2[] getParams() {
        if (params == null) {
            params = DbUtils.concatArrays(super.getParams(), PARAMS);
        }
        return params;
    }

    @Override
    public ColumnInfo2[] getGroupParams() {
        if (groupParams == null) {
            groupParams = DbUtils.concatArrays(super.getGroupParams(), PARAMS);
        }
        return groupParams;
    }
}
