/*
 * Adds three columns to t_loan_debt_order, each with a default, so existing rows get 0 or an empty
 * string.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class LoanDebtOrderMigration {
    /**
     * SQLite rejects adding a column that already exists, so this must run only once for each
     * database.
     */
    public static void addColumns(SQLiteDatabase db) {
        //贷款总额（loanAmount）
        db.execSQL("alter table t_loan_debt_order add column loanAmount DOUBLE DEFAULT 0");
        //产品logo（logoUrl）
        db.execSQL("alter table t_loan_debt_order add column logoUrl varchar(100) DEFAULT ''");
        //未还金额（unPayAmount）
        db.execSQL("alter table t_loan_debt_order add column unPayAmount DOUBLE DEFAULT 0");
    }

    /**
     * The only step is addColumns; no data is rewritten.
     */
    public static void migrate(SQLiteDatabase db){
        addColumns(db);
    }
}
