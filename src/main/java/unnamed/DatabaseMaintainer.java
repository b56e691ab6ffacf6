/*
 * Brings an SQLite schema up to version 164 by stepping one version at a time from the stored old
 * version to the requested new one, running the migration registered for each step. onUpgrade
 * throws on a downgrade and only logs an error for a non-positive old version. It does nothing
 * when the two versions match. After the last step it records the new version in t_metadata. The
 * shared instance, version number and logging hooks fill out the DatabaseUpgrader contract.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseMaintainer implements DatabaseUpgrader {
    /**
     * Eagerly created shared instance. The field is public and non-final, so getInstance returns
     * whatever it holds at call time.
     */
    public static DatabaseMaintainer instance = new DatabaseMaintainer();

    public static synchronized DatabaseMaintainer getInstance() {
        return instance;
    }

    @Override
    public int getVersion() {
        // Target schema version, equal to the highest case in onUpgrade; raising it without adding
        // a matching case lets the new step pass with no migration run.
        return 164;
    }

    @Override
    public void logError(String message, Throwable throwable) {
        // Reports the throwable through TLogger under fixed category and tag strings.
        TLogger.exception("其他", "base", "MaintainDaoImpl", throwable);
    }

    @Override
    public void debug(String tag, String message) {
        // Uses one fixed tag string for every debug message.
        TLogger.debug("MaintainDaoImpl", message);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // A non-positive old version only gets logged as an upgrade error: no step runs and
        // t_metadata is not written.
        if (oldVersion <= 0) {
            TLogger.error("base", "MaintainDaoImpl", "数据库升级过程中出现错误");
        } else if (newVersion < oldVersion) {
            // Opening a database written by a newer schema fails here before any step runs, with a
            // message telling the user to update the program.
            throw new VersionTooLowException("程序版本过低,请升级你的程序到最新版本.");
        } else if (newVersion > oldVersion) {
            // oldVersion is incremented before the test, so the step for the stored version itself
            // is never rerun. For example, old 162 and new 164 runs 163 and then 164, and on 165
            // it falls into the else branch.
            while (true) {
                oldVersion++;
                if (oldVersion <= newVersion) {
                    // Steps run strictly in ascending order, each relying on the schema left by
                    // the one before. A version with no case (anything below 136, or above 164 if
                    // newVersion is larger) passes silently with nothing run.
                    switch (oldVersion) {
                        case 136:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.0.1 136");
                            DbUpgrade136.upgrade(database);
                            break;
                        case 137:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.0.2 137");
                            DbUpgrade137.upgrade(database);
                            break;
                        case 138:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.2.2 138");
                            DbUpgrade138.upgrade(database);
                            break;
                        case 139:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.2.5 138");
                            DbUpgrade139.upgrade(database);
                            break;
                        case 140:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.2.5 138");
                            CreditCardTables.dropRepaymentHistory(database);
                            break;
                        case 141:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.3.6 141");
                            DbUpgrade141.upgrade(database);
                            break;
                        case 142:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.3.7 142");
                            DbUpgrade142.upgrade(database);
                            break;
                        case 143:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.5.6 143");
                            BankSeeder.seedBanks(database);
                            break;
                        case 144:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.6.2 144");
                            LoanDebtOrderMigration.migrate(database);
                            break;
                        case 145:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.6.4 145");
                            DatabaseMigrations.migrate(database);
                            break;
                        case 146:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.6.6 146");
                            StockTables.createTables(database);
                            break;
                        case 147:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.6.6 147");
                            DbUpgrade147.upgrade(database);
                            break;
                        case 148:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.7.3 148");
                            StockSubAccountMigration.migrate(database);
                            break;
                        case 149:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.7.4 149");
                            DbUpgrade149.upgrade(database);
                            break;
                        case 150:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.7.7 150");
                            MyCardDbMigration.migrate(database);
                            break;
                        case 151:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.8.6 151");
                            SchemaMigration.upgrade(database);
                            break;
                        case 152:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.0 152");
                            DbUpgrade152.upgrade(database);
                            break;
                        case 153:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.2 153");
                            DatabaseMigrations.runAllMigrations(database);
                            break;
                        case 154:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.3 154");
                            AccountMemoMigration.migrate(database);
                            break;
                        case 155:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.3 155");
                            VirtualCardMigration.upgradeVirtualCardTable(database);
                            break;
                        case 156:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.3 156");
                            DbMigrations.upgradeSchema(database);
                            break;
                        case 157:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.25 157");
                            CardTransactionDb.cleanTransactions(database);
                            break;
                        case 158:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.29 158");
                            AppListTable.upgradeTable(database);
                            break;
                        case 159:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.29 159");
                            DbUpgrade159.upgrade(database);
                            break;
                        case 160:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.49 160");
                            // From 160 on, each step is reached through an INSTANCE object rather
                            // than a static method.
                            Upgrade160.INSTANCE.runUpgrade(database);
                            break;
                        case 161:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.56 161");
                            DbUpgrade161.INSTANCE.upgrade(database);
                            break;
                        case 162:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:8.9.81 162");
                            DbUpgrade162.INSTANCE.upgrade(database);
                            break;
                        case 163:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:9.0.0 163");
                            DbUpgrade163.INSTANCE.upgrade(database);
                            break;
                        case 164:
                            TLogger.debug("MaintainDaoImpl", "start upgrade, new version:9.0.9 164");
                            DbUpgrade164.INSTANCE.upgrade(database);
                            break;
                    }
                } else {
                    // Reached once oldVersion passes newVersion. An exception thrown by any step
                    // skips this write, so the stored version stays where it was.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("database_version", Integer.valueOf(newVersion));
                    // A null where-clause and null arguments update every row of t_metadata.
                    database.update("t_metadata", contentValues, null, null);
                    TLogger.debug("MaintainDaoImpl", "database upgrade finish");
                    return;
                }
            }
        } else {
            // Versions are equal, so there is nothing to migrate and t_metadata is left as is.
            TLogger.debug("MaintainDaoImpl", "database not need upgrade");
        }
    }
}
