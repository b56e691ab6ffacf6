/*
 * Creates the t_app_list SQLite table, which holds app names, an integer type flag and creation
 * and update times.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 应用表
 */

public class AppListTable {
    public static void createTable(SQLiteDatabase db) {
        // The time defaults are concatenated into the SQL text, so the value fixed when this
        // string is built becomes the column default.
        String CREATE_TABLE = "CREATE TABLE t_app_list"
            + " (id integer primary key autoincrement, "
            + "appName varchar(100) NOT NULL, "
            + "appType integer default 0, "
            + "createTime long default " + AppVersion.defaultTimestamp() + ", "
            + "updateTime long default " + AppVersion.defaultTimestamp() +
            ")";
        db.execSQL(CREATE_TABLE);
    }

    public static void upgradeTable(SQLiteDatabase db) {
        // Upgrading runs the same create statement.
        createTable(db);
    }
}
