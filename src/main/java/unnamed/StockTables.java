/*
 * Creates the two SQLite tables for stock holdings, one for accounts and one for individual stock
 * positions. Each statement is built as a string and run with execSQL.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class StockTables {

    /**
     * Both statements use create table if not exists, so calling this on an existing database
     * leaves the current tables and rows untouched.
     */
    public static void createTables(SQLiteDatabase db) {
        createAccountTable(db);
        createSubAccountTable(db);
    }

    public static void createAccountTable(SQLiteDatabase db) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("create table if not exists ").append("t_stock_account").append(" (");
        buffer.append("accountId").append(" long DEFAULT 0  ").append(",");
        buffer.append("cardName").append(" varchar(100) DEFAULT ''").append(",");
        buffer.append("bankName").append(" varchar(100) DEFAULT '我的股票'").append(");");
        db.execSQL(buffer.toString());
    }

    public static void createSubAccountTable(SQLiteDatabase db) {
        StringBuilder buffer = new StringBuilder();
        // Rows share the accountId column with t_stock_account, but no key or constraint ties the
        // two tables together.
        buffer.append("create table if not exists ").append("t_stock_sub_account").append(" (");
        buffer.append("stockId").append(" varchar(100) DEFAULT '' ").append(",");
        buffer.append("accountId").append(" long DEFAULT 0  ").append(",");
        buffer.append("stockName").append(" varchar(100) DEFAULT ''").append(",");
        buffer.append("stockNum").append(" int DEFAULT 0").append(",");
        buffer.append("stockBuyPri").append(" double DEFAULT 0").append(");");
        db.execSQL(buffer.toString());
    }
}
