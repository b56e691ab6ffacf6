/*
 * Converts between TableColumn descriptors, Cursor rows and ContentValues, falling back to fixed
 * defaults instead of failing. The column getters read a value only when the descriptor's declared
 * type matches the getter. The ContentValues helper flattens a map into two index-aligned string
 * arrays.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Map;
import java.util.Set;

/**
 * Static helpers between TableColumn descriptors, Cursor rows and ContentValues. None of them
 * throw on a null argument.
 */
public class DbUtils {
    /**
     * Null inputs count as empty, so the result is never null. Elements of columns1 come first:
     * arrays of 2 and 3 give a length-5 array whose index 2 holds columns2[0]. Null elements are
     * copied as they are.
     */
    public static TableColumn[] concatArrays(TableColumn[] columns1, TableColumn[] columns2) {
        if (columns1 == null) {
            columns1 = new TableColumn[0];
        }
        if (columns2 == null) {
            columns2 = new TableColumn[0];
        }
        TableColumn[] columns = new TableColumn[columns1.length + columns2.length];
        int i = 0;
        for (TableColumn c : columns1) {
            columns[i++] = c;
        }
        for (TableColumn c : columns2) {
            columns[i++] = c;
        }
        return columns;
    }
    /**
     * Returns -1 unless the descriptor is valid, declares Long or long, and names a column the
     * cursor has. The read uses the cursor's current row, so the cursor must already sit on a row.
     */
    public static long getLongColumn(TableColumn columnA, Cursor cursor) {
        long res = -1L;
        if (((columnA != null && cursor != null) && columnA.isValid()) && (Long.class.equals(columnA.type) || long.class.equals(columnA.type))) {
            int columnIndex = cursor.getColumnIndex(columnA.name);
            if (columnIndex >= 0) {
                res = cursor.getLong(columnIndex);
            }
        }
        return res;
    }
    /**
     * Makes the same checks as getLongColumn, but only for a declared String type, and returns an
     * empty string when any check fails.
     */
    public static String getStringColumn(TableColumn columnA, Cursor cursor) {
        String res = "";
        if (((columnA != null && cursor != null) && columnA.isValid()) && String.class.equals(columnA.type)) {
            int columnIndex = cursor.getColumnIndex(columnA.name);
            if (columnIndex >= 0) {
                res = cursor.getString(columnIndex);
            }
        }
        return res;
    }

    /**
     * The result always has two slots, and both stay null for null or empty input. Otherwise slot
     * 0 holds the keys and slot 1 the values' toString, in valueSet iteration order. Example:
     * {count=3, note=null} gives [count, note] and ["3", ""]; null keys and null values both
     * become "".
     */
    public static String[][] contentValuesToArrays(ContentValues contentValues) {
        String[][] arrs = new String[][]{null, null};
        if (contentValues != null && contentValues.size() > 0) {
            Set<Map.Entry<String, Object>> values = contentValues.valueSet();
            int count = contentValues.size();
            String[] s1 = new String[count];
            String[] s2 = new String[count];
            int i = 0;
            for (Map.Entry<String, Object> value : values) {
                String key = value.getKey();
                if (key == null) {
                    key = "";
                }
                s1[i] = key;

                Object o = value.getValue();
                String v = "";
                if (o != null) {
                    v = o.toString();
                }
                s2[i] = v;
                ++i;
            }
            arrs[0] = s1;
            arrs[1] = s2;
        }
        return arrs;
    }
}
