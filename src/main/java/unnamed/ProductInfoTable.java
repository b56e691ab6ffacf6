package unnamed;

/**
 * The organisation columns plus the system and product the event comes from (MyMoneyCommonData).
 */
public class ProductInfoTable extends OrgInfoTable {

    public static final TableColumn COLUMN_SYSTEM_NAME = new TableColumn("systemName", "t_system_name", "TEXT DEFAULT ''", String.class);
    public static final TableColumn COLUMN_SYSTEM_VERSION = new TableColumn("systemversion", "t_system_version", "TEXT DEFAULT ''", String.class);
    public static final TableColumn COLUMN_PRODUCT_NAME = new TableColumn("productname", "t_product_name", "TEXT DEFAULT ''", String.class);
    public static final TableColumn COLUMN_PRODUCT_VERSION = new TableColumn("productVersion", "t_product_version", "TEXT DEFAULT ''", String.class);

    private static final TableColumn[] PARAMS = {COLUMN_SYSTEM_NAME, COLUMN_SYSTEM_VERSION, COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_VERSION};

    private TableColumn[] params;
    private TableColumn[] groupParams;

    @Override
    public TableColumn[] getParams() {
        if (params == null) {
            params = DbUtils.concatArrays(super.getParams(), PARAMS);
        }
        return params;
    }

    @Override
    public TableColumn[] getGroupParams() {
        if (groupParams == null) {
            groupParams = DbUtils.concatArrays(super.getGroupParams(), PARAMS);
        }
        return groupParams;
    }
}
