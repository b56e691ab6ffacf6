/*
 * Static SQLite schema steps for card and loan tables, each running fixed SQL through execSQL on
 * the caller's database. Two entry points group them: migrate adds the card status column and
 * drops two tables, and runAllMigrations adds the transaction and installment columns.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigrations {

    public static void migrate(SQLiteDatabase db) {

        addAbnormalCardStatusColumn(db);
        dropDeletedTables(db);
    }

    /**
     * SQLite rejects adding a column that already exists, so running this twice on one database
     * makes execSQL throw; existing rows receive the '000' default.
     */
    public static void addAbnormalCardStatusColumn(SQLiteDatabase db) {
        //add abnormal card status
        String sql = "alter table t_bank_card add column abnormalCardStatus varchar(20) default '000';";
        db.execSQL(sql);

    }

    /**
     * Both drops use if exists, so unlike the add-column steps this can run again without error.
     */
    public static void dropDeletedTables(SQLiteDatabase db) {
        String sql = "drop table if exists `t_bank_card_delete`;";

        db.execSQL(sql);
        sql = "DROP table if exists `t_deleted_account`;";
        db.execSQL(sql);
    }

    
    public static void addSourceKeyColumn(SQLiteDatabase db) {
        db.execSQL("alter table 't_mycard_transaction' add column sourceKeyId varchar(100) DEFAULT ''");
    }

    /**
     * SQLite's alter table adds one column per statement, hence five calls; if a later one throws,
     * the earlier columns stay unless the caller wraps these in a transaction.
     */
    public static void addLoanInstallmentColumns(SQLiteDatabase db) {
        db.execSQL("alter table 't_loan_installment' add COLUMN principal varchar(100) DEFAULT -99999.99");
        db.execSQL("alter table 't_loan_installment' add COLUMN interest varchar(100) DEFAULT -99999.99");
        db.execSQL("alter table 't_loan_installment' add COLUMN transFee varchar(100) DEFAULT -99999.99");
        db.execSQL("alter table 't_loan_installment' add COLUMN overduePenalty varchar(100) DEFAULT -99999.99");
        db.execSQL("alter table 't_loan_installment' add COLUMN earlyPenaltyFee varchar(100) DEFAULT -99999.99");
    }
    
    public static void runAllMigrations(SQLiteDatabase db) {
        addSourceKeyColumn(db);
        
        addLoanInstallmentColumns(db);
    }
}
