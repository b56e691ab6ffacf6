package unnamed;

/**
 * One column of a statistics table: key is the event's JSON name, name the column, sqlType its
 * declaration in CREATE TABLE, type the Java type its values are read as (DbUtils).
 */
public class TableColumn {

    public final String key;
    public final String name;
    public final String sqlType;
    public final Class<?> type;

    public TableColumn(String key, String name, String sqlType, Class<?> type) {
        this.key = key;
        this.name = name;
        this.sqlType = sqlType;
        this.type = type;
    }

    public boolean isValid() {
        return name != null && !name.isEmpty() && sqlType != null && !sqlType.isEmpty() && type != null;
    }

    @Override
    public String toString() {
        return name + " " + sqlType;
    }
}
