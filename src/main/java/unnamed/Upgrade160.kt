/*
 * Upgrades a SQLite schema in one pass: runUpgrade opens a transaction, drops obsolete tables,
 * rebuilds nine tables to a fixed column set, then drops two more. Each rebuild follows the same
 * four steps: create a _backup table with the target schema, copy rows into it with INSERT ...
 * SELECT, drop the original, and rename the backup to the original name. The helpers expect to run
 * inside runUpgrade's transaction; called outside it, a failure after a DROP would leave the data
 * only in the _backup table.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

object Upgrade160 {
    fun dropLegacyTables(database: SQLiteDatabase) {
        // Each name is dropped with IF EXISTS, so a table that is already absent, or that an
        // earlier entry in this list has already removed, raises no error.
        val dropStatements = listOf(
            "t_autoscan_ignore_sms",
            "t_deleted_category",
            "t_deleted_tag",
            "t_deleted_tradingEntity",
            "t_deleted_transaction",
            "t_deleted_transaction_template",
            "t_forum_ad",
            "t_import_source_account_bind",
            "t_import_source_account_bind_delete",
            "t_import_source_transaction",
            "t_main_photo",
            "t_manual_handle_sms",
            "t_money_sms",
            "t_my_repayment_cards",
            "t_mycard_transaction_ex",
            "t_mycard_transaction_ex_delete",
            "t_transaction_projectcategory_map",
            "t_import_source_import_history_delete",
            "t_import_source_monthly_creditcard_bill_delete",
            "t_usage_count",
            "t_tag",
            "t_profile",
            "t_transaction",
            "t_import_source_monthly_creditcard_bill_delete"
        )
        for (statement in dropStatements) {
            // Dropping a table in SQLite also removes its indexes and triggers.
            database.execSQL("DROP TABLE IF EXISTS $statement")
        }
    }

    /**
     * Rebuilds t_account keeping only the ten listed columns; any other column of the old table is
     * discarded along with it.
     */
    fun migrateAccountTable(database: SQLiteDatabase) {
        // SQLite ignores the lengths in varchar(100) and decimal(12, 2), and the type long gets
        // NUMERIC affinity, so accountPOID is an ordinary primary key backed by its own unique
        // index, not the rowid alias that INTEGER PRIMARY KEY would give.
        database.execSQL("CREATE TABLE IF NOT EXISTS t_account_backup (  accountPOID long PRIMARY KEY NOT NULL,  name varchar(100) NOT NULL,  lastUpdateTime long,  accountGroupPOID integer,  balance decimal(12, 2) DEFAULT(0),  currencyType varchar(50) DEFAULT('CNY'),  memo varchar(200),  hidden integer DEFAULT(0),  parent long DEFAULT(0),  canAddSms int DEFAULT(1))")
        // INSERT ... SELECT without a column list fills target columns by position, so the SELECT
        // order must match the CREATE order exactly. Every column is supplied, so the DEFAULT
        // clauses do not apply here: a NULL balance is copied as NULL, not 0. If t_account lacks
        // any listed column, this statement throws.
        database.execSQL("INSERT INTO t_account_backup SELECT accountPOID,name,lastUpdateTime,accountGroupPOID,balance,currencyType,memo,hidden,parent,canAddSms FROM t_account")
        // The old table must go before the rename, because RENAME TO fails when the target name is
        // already taken.
        database.execSQL("DROP TABLE t_account")
        database.execSQL("ALTER TABLE t_account_backup RENAME TO t_account")
        // Recreated because the DROP above removed the old table's indexes; without this the
        // rebuilt table has no index on accountGroupPOID.
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_account_accountGroupPOID ON t_account (accountGroupPOID)")
    }

    /**
     * Same rebuild for t_account_group with seven columns; no index is recreated here, so none
     * exists on the rebuilt table after this step.
     */
    fun migrateAccountGroupTable(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS t_account_group_backup (  accountGroupPOID long PRIMARY KEY NOT NULL,  name varchar(100) NOT NULL,  parentAccountGroupPOID long NOT NULL,  path varchar(200),  depth integer,  lastUpdateTime long,  type integer DEFAULT(1));")
        database.execSQL("INSERT INTO t_account_group_backup SELECT accountGroupPOID,name,parentAccountGroupPOID,path,depth,lastUpdateTime,type FROM t_account_group")
        database.execSQL("DROP TABLE t_account_group")
        database.execSQL("ALTER TABLE t_account_group_backup RENAME TO t_account_group")
    }

    fun migrateBankCardTable(database: SQLiteDatabase) {
        // annualCardName has no declared type, which SQLite accepts; with no affinity, copied
        // values keep the storage class they had in t_bank_card.
        database.execSQL("CREATE TABLE IF NOT EXISTS t_bank_card_backup (  FID bigint(20) PRIMARY KEY NOT NULL,  FCreateTime datetime NOT NULL,  FLastModifyTime datetime NOT NULL,  clientID bigint(20) DEFAULT(0),  accountId bigint(20) DEFAULT(0),  bankName varchar(50),  lastDigitsOfCardNumber varchar(50),  originalCompleteCardNum varchar(200),  houseHolder varchar(50),  billDay int(11) DEFAULT(1),  billDayType tinyint(4) DEFAULT(1),  repayDay int(11) DEFAULT(20),  repayDayType tinyint(4) DEFAULT(1),  repayAmount decimal(12,2) DEFAULT('0.00'),  repayDateTime datetime DEFAULT(null),  repayState int(11) DEFAULT(0),  creditLimit decimal(12,2) DEFAULT('0.00'),  cashAdvanceLimit decimal(12,2) DEFAULT('0.00'),  billDayInCurrent tinyint(4) DEFAULT(1),  cardStatus tinyint(4) DEFAULT(0),  isPrimaryCard tinyint(4) DEFAULT(0),  groupUUID varchar(200),  sourceType int(11) DEFAULT(0),  sourceKey varchar(255),  importHistorySourceKey varchar(200),  balance decimal(12,2) DEFAULT('0.0'),  subAccountType integer DEFAULT(1),  accountGroupUserHasConfirm tinyint(4) DEFAULT(0),  annualFeePayMonthDay varchar(50) DEFAULT('00-00'),  annualFeeMode tinyint(4) DEFAULT(0),  annualFeeMinUseCount int(11) DEFAULT(6),  annualFeeMinUseAmount decimal(12,2) DEFAULT(0.00),  isAnnualFeeWarn tinyint(4) DEFAULT(0),  annualFeeStaticUseAmount decimal(12,2) DEFAULT(0.00),  lastAcquireSurplusPaymentTime long DEFAULT(0),  newSurplusPayment decimal(12,2) DEFAULT(-99999.99),  fundCardStatus varchar(24),  fundGrowthRate double,  availableLimit decimal(12,2) DEFAULT(-99999.99),  cityName varchar(24),  companyName varchar(100),  fundUDID varchar(100),  userChangeBillDay int DEFAULT(0),  userChangeRepayDay int DEFAULT(0),  annualFeeMemo varchar(100),  availablePoints int DEFAULT(-1),  isAnnualFeeManually int DEFAULT(0),  hasModifyCardName int DEFAULT(0),  annualCardName,  shareLimitGroupUUID varchar(200),  abnormalCardStatus varchar(20) DEFAULT('000'));")
        // Positional copy: newSurplusPayment_99999, 36th in the SELECT, lands in
        // newSurplusPayment, 36th in the CREATE, so the value changes column name on the way
        // through. Keep both lists in step when adding or removing a column.
        database.execSQL("INSERT INTO t_bank_card_backup SELECT FID,FCreateTime,FLastModifyTime,clientID,accountId,bankName,lastDigitsOfCardNumber,originalCompleteCardNum,houseHolder,billDay,billDayType,repayDay,repayDayType,repayAmount,repayDateTime,repayState,creditLimit,cashAdvanceLimit,billDayInCurrent,cardStatus,isPrimaryCard,groupUUID,sourceType,sourceKey,importHistorySourceKey,balance,subAccountType,accountGroupUserHasConfirm,annualFeePayMonthDay,annualFeeMode,annualFeeMinUseCount,annualFeeMinUseAmount,isAnnualFeeWarn,annualFeeStaticUseAmount,lastAcquireSurplusPaymentTime,newSurplusPayment_99999,fundCardStatus,fundGrowthRate,availableLimit,cityName,companyName,fundUDID,userChangeBillDay,userChangeRepayDay,annualFeeMemo,availablePoints,isAnnualFeeManually,hasModifyCardName,annualCardName,shareLimitGroupUUID,abnormalCardStatus FROM t_bank_card")
        database.execSQL("DROP TABLE t_bank_card")
        database.execSQL("ALTER TABLE t_bank_card_backup RENAME TO t_bank_card")
    }

    /**
     * Keeps eight columns; the index on parentCategoryPOID is recreated after the rename for the
     * same reason as in migrateAccountTable.
     */
    fun migrateCategoryTable(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS t_category_backup (  categoryPOID long PRIMARY KEY NOT NULL,  name varchar(100) NOT NULL,  parentCategoryPOID long NOT NULL,  path varchar(200),  depth integer,  _tempIconName varchar(100) DEFAULT('defaultIcon'),  type integer DEFAULT(0),  ordered integer DEFAULT(0))")
        database.execSQL("INSERT INTO t_category_backup SELECT categoryPOID,name,parentCategoryPOID,path,depth,_tempIconName,type,ordered FROM t_category")
        database.execSQL("DROP TABLE t_category")
        database.execSQL("ALTER TABLE t_category_backup RENAME TO t_category")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_category_parentCategoryPOID ON t_category (parentCategoryPOID)")
    }

    fun migrateLoanAccountTable(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS t_loan_account_backup (  accountId char(100) PRIMARY KEY,  userName integer,  remindDay char(60),  importHistoryKey long,  remindTime char(60),  updateTime char(60),  bankCode char(20),  loanType integer DEFAULT(0),  completeStatus integer DEFAULT(0),  openStatus integer DEFAULT(0),  hidden integer DEFAULT(0),  hasModifyCardName int DEFAULT(0),  annualCardName,  loanName varchar(200),  memo varchar(200));")
        // The SELECT names updatetime while the new column is updateTime; SQLite matches column
        // names case-insensitively, so the old column is still read.
        database.execSQL("INSERT INTO t_loan_account_backup SELECT accountId,userName,remindDay,importHistoryKey,remindTime,updatetime,bankCode,loanType,completeStatus,openStatus,hidden,hasModifyCardName,annualCardName,loanName,memo FROM t_loan_account")
        database.execSQL("DROP TABLE t_loan_account")
        database.execSQL("ALTER TABLE t_loan_account_backup RENAME TO t_loan_account")
    }

    /**
     * Rebuilds t_loan_debt_order with 22 columns.
     */
    fun migrateLoanDebtOrderTable(database: SQLiteDatabase) {
        // Defaults such as -99999.99 and '0%' apply only to rows inserted later without those
        // columns; every copied row keeps its old value.
        database.execSQL("CREATE TABLE IF NOT EXISTS t_loan_debt_order_backup (  orderId char(100) PRIMARY KEY,  costTime char(60),  payOffTime char(60),  repayTime char(60),  repayStatus integer,  accountId char(100),  costMoney double,  installmentCount integer DEFAULT(0),  currentIndex integer DEFAULT(-1),  sourceKey char(255),  loanAmount double DEFAULT(0),  logoUrl varchar(100),  unPayAmount double DEFAULT(0),  currentRepayPeriod int DEFAULT(-1),  currentPeriodRepayAmount double DEFAULT(-99999.99),  currentPeriodDueDate long DEFAULT(0),  paidAmount double DEFAULT(-99999.99),  orderUrl varchar(100) DEFAULT(0),  withdrawUrl varchar(100) DEFAULT(0),  buttonStatusDesc varchar(100) DEFAULT('查看'),  exceed int DEFAULT(0),  activateProgress varchar(100) DEFAULT('0%'));")
        database.execSQL("INSERT INTO t_loan_debt_order_backup SELECT orderId,costTime,payOffTime,repayTime,repayStatus,accountId,costMoney,installmentCount,currentIndex,sourceKey,loanAmount,logoUrl,unPayAmount,currentRepayPeriod,currentPeriodRepayAmount,currentPeriodDueDate,paidAmount,orderUrl,withdrawUrl,buttonStatusDesc,exceed,activateProgress FROM t_loan_debt_order")
        database.execSQL("DROP TABLE t_loan_debt_order")
        database.execSQL("ALTER TABLE t_loan_debt_order_backup RENAME TO t_loan_debt_order")
    }

    fun migrateImportSourceMonthlyBillTable(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS t_import_source_monthly_creditcard_bill_backup (  FID bigint(20) PRIMARY KEY NOT NULL,  FCreateTime datetime NOT NULL,  FLastModifyTime datetime NOT NULL,  clientID bigint(20) DEFAULT(0),  bankName varchar(50),  lastDigitsOfCardNumber varchar(50),  currency varchar(10),  accountId bigint(20) NOT NULL,  currentPeriodBeginDateTime datetime DEFAULT(null),  currentPeriodEndDateTime datetime DEFAULT(null),  currentBalance decimal(12,2) DEFAULT('0.00'),  minPayment decimal(12,2) DEFAULT('-99999.99'),  adjustAmount decimal(12,2) DEFAULT('-99999.99'),  newCharges decimal(12,2) DEFAULT('-99999.99'),  newSurplusPayment decimal(12,2) DEFAULT('-99999.99'),  pointsEarned int(11) DEFAULT(0),  availablePoints int(11) DEFAULT(0),  sourceType int(11) DEFAULT(0),  sourceKey varchar(255),  originalSourceKey varchar(255),  importHistorySourceKey varchar(200));")
        // By position, currentPeriodRepaymentAmount, currentPeriodMinPaymentAmount and
        // currentPeriodAdjustmentAmount (11th to 13th) fill currentBalance, minPayment and
        // adjustAmount, so this step renames those three columns as it copies.
        database.execSQL("INSERT INTO t_import_source_monthly_creditcard_bill_backup SELECT FID,FCreateTime,FLastModifyTime,clientID,bankName,lastDigitsOfCardNumber,currency,accountId,currentPeriodBeginDateTime,currentPeriodEndDateTime,currentPeriodRepaymentAmount,currentPeriodMinPaymentAmount,currentPeriodAdjustmentAmount,newCharges,newSurplusPayment,pointsEarned,availablePoints,sourceType,sourceKey,originalSourceKey,importHistorySourceKey FROM t_import_source_monthly_creditcard_bill")
        database.execSQL("DROP TABLE t_import_source_monthly_creditcard_bill")
        database.execSQL("ALTER TABLE t_import_source_monthly_creditcard_bill_backup RENAME TO t_import_source_monthly_creditcard_bill")
    }

    fun migrateMycardTransactionTable(database: SQLiteDatabase) {
        // varchar(200, 0) and text(20) are accepted because SQLite reads only the type name for
        // affinity and ignores the numbers; DEFAULT(- 99999.9) is a parenthesised expression
        // giving a negative number.
        database.execSQL("CREATE TABLE IF NOT EXISTS t_mycard_transaction_backup (  transactionPOID long PRIMARY KEY NOT NULL,  createdTime long NOT NULL,  modifiedTime long NOT NULL,  memo varchar(100),  type integer NOT NULL,  accountPOID long,  money decimal(12, 2),  categoryPOID long,  importHistorySourceKey varchar(100),  freshImported integer DEFAULT(1),  tradeTime long NOT NULL,  postDate long DEFAULT(0),  sourceType integer DEFAULT(0),  balance decimal DEFAULT(- 99999.9),  notes varchar(200, 0),  targetAccountName varchar(200, 0) DEFAULT(NULL),  editCategory text(20),  monthBillId integer DEFAULT(0),  paymentMode varchar(100),  productName varchar(100),  transStatus varchar(100),  serialNumber varchar(100),  traderPOID varchar(100),  clientId long DEFAULT(0),  repayChannelDes varchar(100) DEFAULT '其它渠道',  monthId long DEFAULT(0));")
        database.execSQL("INSERT INTO t_mycard_transaction_backup SELECT transactionPOID,createdTime,modifiedTime,memo,type,accountPOID,money,categoryPOID,importHistorySourceKey,freshImported,tradeTime,postDate,sourceType,balance,notes,targetAccountName,editCategory,monthBillId,paymentMode,productName,transStatus,serialNumber,traderPOID,clientId,repayChannelDes,monthId FROM t_mycard_transaction")
        database.execSQL("DROP TABLE t_mycard_transaction")
        database.execSQL("ALTER TABLE t_mycard_transaction_backup RENAME TO t_mycard_transaction")
    }

    /**
     * Mirrors migrateMycardTransactionTable column for column except that repayChannelDes is
     * absent, giving 25 columns instead of 26, so the two SQL lists cannot be swapped.
     */
    fun migrateMycardTransactionDeleteTable(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS t_mycard_transaction_delete_backup (  transactionPOID long PRIMARY KEY NOT NULL,  createdTime long NOT NULL,  modifiedTime long NOT NULL,  memo varchar(100),  type integer NOT NULL,  accountPOID long,  money decimal(12, 2),  categoryPOID long,  importHistorySourceKey varchar(100),  freshImported integer DEFAULT(1),  tradeTime long NOT NULL,  postDate long DEFAULT(0),  sourceType integer DEFAULT(0),  balance decimal DEFAULT(- 99999.9),  notes varchar(200, 0),  targetAccountName varchar(200, 0) DEFAULT(NULL),  editCategory text(20),  monthBillId integer DEFAULT(0),  paymentMode varchar(100),  productName varchar(100),  transStatus varchar(100),  serialNumber varchar(100),  traderPOID varchar(100),  clientId long DEFAULT(0),  monthId long DEFAULT(0));")
        database.execSQL("INSERT INTO t_mycard_transaction_delete_backup SELECT transactionPOID,createdTime,modifiedTime,memo,type,accountPOID,money,categoryPOID,importHistorySourceKey,freshImported,tradeTime,postDate,sourceType,balance,notes,targetAccountName,editCategory,monthBillId,paymentMode,productName,transStatus,serialNumber,traderPOID,clientId,monthId FROM t_mycard_transaction_delete")
        database.execSQL("DROP TABLE t_mycard_transaction_delete")
        database.execSQL("ALTER TABLE t_mycard_transaction_delete_backup RENAME TO t_mycard_transaction_delete")
    }

    /**
     * IF EXISTS makes both drops no-ops when the tables are absent; runUpgrade calls this last.
     */
    fun dropLoanJsTables(database: SQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS t_loan_js")
        database.execSQL("DROP TABLE IF EXISTS t_loan_js_parser")
    }

    /**
     * All steps run in one transaction. If any statement throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every drop and rebuild, leaving the old schema. The
     * exception is logged and rethrown, so the caller sees that the upgrade did not complete.
     */
    fun runUpgrade(db: SQLiteDatabase) {
        // Android's beginTransaction opens an EXCLUSIVE transaction, so other connections cannot
        // write during the whole rebuild.
        db.beginTransaction()
        try {
            // The steps touch disjoint tables, so their relative order does not change the result;
            // only setTransactionSuccessful has to come after all of them.
            dropLegacyTables(db)
            migrateAccountTable(db)
            migrateAccountGroupTable(db)
            migrateBankCardTable(db)
            migrateCategoryTable(db)
            migrateImportSourceMonthlyBillTable(db)
            migrateLoanAccountTable(db)
            migrateLoanDebtOrderTable(db)
            migrateMycardTransactionTable(db)
            migrateMycardTransactionDeleteTable(db)
            dropLoanJsTables(db)
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            TLogger.logErrorThrowable("其他", "base", "Upgrade160", ex)
            // Rethrowing the same instance keeps its original stack trace; the finally block still
            // runs endTransaction before the exception leaves the method.
            throw ex
        } finally {
            db.endTransaction()
        }
    }
}
