/*
 * Adds a memo column, varchar(200) defaulting to an empty string, to the loan and stock account
 * tables of the given SQLite database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class AccountMemoMigration {

    public static void migrate(SQLiteDatabase db) {
        addMemoColumns(db);
    }

    public static void addMemoColumns(SQLiteDatabase db) {
        // SQLite rejects ADD COLUMN for a column that already exists, so this runs once per
        // database; if the first statement throws, the second table is left unaltered.
        String sql = "alter table 't_loan_account' add COLUMN memo varchar(200) DEFAULT ''";
        db.execSQL(sql);

        sql = "alter table 't_stock_account' add COLUMN memo varchar(200) DEFAULT ''";
        db.execSQL(sql);

    }
}
