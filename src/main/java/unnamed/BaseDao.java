/*
 * Base class for SQLite data access objects: each instance is bound to the database from
 * DatabaseProvider when constructed, and subclasses use these helpers to test for rows, build SQL
 * IN-lists from ints or strings, and read Cursor columns by name. A static block builds three tag
 * strings from the current user id and app version when the class is first initialised.
 */
package unnamed;

import android.database.Cursor;

import java.util.Iterator;
import java.util.List;

public abstract class BaseDao extends DatabaseAccessor {
    public static String insertTag = "";
    public static String updateTag = "";
    public static String deleteTag = "";

    static {
        // Evaluated once per class load, so the user id captured is whoever is current at that
        // moment; the three tags share this prefix and differ only in their suffix.
        String tag = "Android-repayment-" + UserSession.getCurrentUserId() + "-version-" + AppVersion.getVersionName();
        insertTag = tag + "-Insert";
        updateTag = tag + "-Update";
        deleteTag = tag + "-Delete";
    }

    public BaseDao() {
        super(DatabaseProvider.getDatabase());
    }

    // Returns true when the query fails, so callers treat errors as "row exists".
    public boolean hasRows(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = query(sql, args);
            return cursor.moveToNext();
        } catch (Exception e) {
            TLogger.error("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }
        return true;
    }

    /**
     * Builds a parenthesised comma list with a trailing space; for example {1,2,3} gives "(1,2,3)
     * " and an empty array gives "() ".
     */
    public String toIntList(int[] values) {
        StringBuilder sb = new StringBuilder("(");
        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                sb.append("").append(values[i]);
            } else {
                sb.append("").append(values[i]).append(",");
            }
        }
        sb.append(") ");
        return sb.toString();
    }

    public String toSqlInArray(String[] values) {
        StringBuilder sb = new StringBuilder("(");
        for (String value : values) {
            // Each value is quoted and its single quotes doubled, so O'Neil becomes 'O''Neil'; a
            // null element is written as the text 'null'.
            sb.append("'").append(String.valueOf(value).replace("'", "''")).append("',");
        }
        // Drops the last character, which is the trailing comma after the final value, when there is one.
        String trimmed = values.length > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        sb.setLength(0);
        sb.append(trimmed).append(") ");
        return sb.toString();
    }

    public String toSqlInList(List<String> list) {
        String[] values = new String[list.size()];
        Iterator<String> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            values[i] = it.next();
            i++;
        }
        return toSqlInArray(values);
    }

    public int getIntColumn(String column, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public String getStringColumn(String column, Cursor cursor) {
        return StringUtils.emptyIfNull(cursor.getString(cursor.getColumnIndex(column)));
    }
}
