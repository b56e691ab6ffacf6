/*
 * Describes a table by name, columns, grouping columns and a legality check.
 */
package unnamed;

public interface TableDefinition {

    TableColumn[] getGroupParams();
    TableColumn[] getParams();
    String getTableName();
    boolean isLegal();

}
