/*
 * upgrade just calls addNewColumns, which adds seven columns across four tables with ALTER TABLE
 * ADD COLUMN and no existence check. Running it twice on one database makes execSQL throw on the
 * duplicate column. The statements run outside a transaction, so a failure midway leaves the
 * earlier columns in place. Existing rows read the DEFAULT value; for example, newCharges reads
 * -99999.99 until it is written.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库 schema 变更
 * 
 */
public class SchemaMigration {
    public static void addNewColumns(SQLiteDatabase db) {
        db.execSQL("alter table 't_mycard_transaction' add COLUMN clientId long DEFAULT 0");
        db.execSQL("alter table 't_mycard_transaction' add COLUMN monthId long DEFAULT 0");
        db.execSQL("alter table 't_mycard_transaction_delete' add COLUMN clientId varchar(100) DEFAULT 0");
        db.execSQL("alter table 't_mycard_transaction_delete' add COLUMN monthId long DEFAULT 0");
        db.execSQL("alter table 't_import_source_import_history' add COLUMN serverLastModifyTime long DEFAULT 0");
        db.execSQL("alter table 't_import_source_monthly_creditcard_bill' add COLUMN newCharges double DEFAULT -99999.99");
        db.execSQL("alter table 't_import_source_monthly_creditcard_bill' add COLUMN newSurplusPayment double DEFAULT -99999.99");
    }

    public static void upgrade(SQLiteDatabase db) {
        addNewColumns(db);
    }
}
