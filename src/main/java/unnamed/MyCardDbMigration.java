/*
 * Adds five text columns (paymentMode, productName, transStatus, serialNumber, traderPOID) to both
 * t_mycard_transaction and t_mycard_transaction_delete, each varchar(100) with default ''. migrate
 * only calls addTransactionColumns, which issues one ALTER TABLE per column in a fixed order.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class MyCardDbMigration {
    public static void migrate(SQLiteDatabase db) {
        addTransactionColumns(db);
    }

    /**
     * Each execSQL runs on its own, with no transaction here. If one ALTER fails, the columns
     * added before it stay unless the caller wraps the call in a transaction. SQLite rejects
     * adding a column name that already exists, so this can run only once per database.
     */
    public static void addTransactionColumns(SQLiteDatabase db) {
        String cardTransTable = "t_mycard_transaction";
        String cardTransTable2 = "t_mycard_transaction_delete";

        String sql = "alter table '" + cardTransTable + "' add paymentMode varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable + "' add productName varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable + "' add transStatus varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable + "' add serialNumber varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable + "' add traderPOID varchar(100) default '';";
        db.execSQL(sql);

        // The delete table receives the same five columns in the same order as the main table,
        // keeping the two schemas identical.
        sql = "alter table '" + cardTransTable2 + "' add paymentMode varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable2 + "' add productName varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable2 + "' add transStatus varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable2 + "' add serialNumber varchar(100) default '';";
        db.execSQL(sql);

        sql = "alter table '" + cardTransTable2 + "' add traderPOID varchar(100) default '';";
        db.execSQL(sql);
    }
}
