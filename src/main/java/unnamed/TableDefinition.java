package unnamed;

/**
 * Describes a table by its name, parameter columns and group columns.
 */
public interface TableDefinition {

    ColumnInfo2[] getGroupParams();
    ColumnInfo2[] getParams();
    String getTableName();
    boolean isLegal();

}
