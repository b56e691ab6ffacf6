package unnamed;

/**
 * The columns every statistics table starts with: the row id, when the row was inserted (uploads
 * go oldest first) and a spare text.
 */
public abstract class PresetTable implements TableDefinition {

    public static final ColumnInfo2 COLUMN_ID = new ColumnInfo2("id", "_id", "INTEGER PRIMARY KEY AUTOINCREMENT", Long.class);
    public static final ColumnInfo2 COLUMN_INSERT_TIME = new ColumnInfo2("insertTime", "t_insert_time", "TEXT DEFAULT ''", String.class);
    public static final ColumnInfo2 COLUMN_EXTRA = new ColumnInfo2("extra", "t_extra", "TEXT DEFAULT ''", String.class);

    public static final ColumnInfo2[] PARAMS = {COLUMN_ID, COLUMN_INSERT_TIME, COLUMN_EXTRA};

    @Override
    public ColumnInfo2[] getParams() {
        return PARAMS;
    }

    /**
     * The columns an upload groups its events by; tables add theirs to these (none here).
     */
    @Override
    public ColumnInfo2[] getGroupParams() {
        return new ColumnInfo2[0];
    }
}
