package unnamed;

/**
 * The columns every statistics table starts with: the row id, when the row was inserted (uploads
 * go oldest first) and a spare text.
 */
public abstract class PresetTable implements TableDefinition {

    public static final TableColumn COLUMN_ID = new TableColumn("id", "_id", "INTEGER PRIMARY KEY AUTOINCREMENT", Long.class);
    public static final TableColumn COLUMN_INSERT_TIME = new TableColumn("insertTime", "t_insert_time", "TEXT DEFAULT ''", String.class);
    public static final TableColumn COLUMN_EXTRA = new TableColumn("extra", "t_extra", "TEXT DEFAULT ''", String.class);

    public static final TableColumn[] PARAMS = {COLUMN_ID, COLUMN_INSERT_TIME, COLUMN_EXTRA};

    @Override
    public TableColumn[] getParams() {
        return PARAMS;
    }

    /**
     * The columns an upload groups its events by; tables add theirs to these (none here).
     */
    @Override
    public TableColumn[] getGroupParams() {
        return new TableColumn[0];
    }
}
