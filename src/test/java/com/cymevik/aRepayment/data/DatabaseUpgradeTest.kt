package com.cymevik.aRepayment.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DatabaseHelper
import unnamed.DatabaseMigrations
import unnamed.DatabaseUpgrader
import java.io.File
import java.io.RandomAccessFile

/** The app's database is opened through DatabaseHelper, which upgrades a file of an older version. */
@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val dir = context.getDir("databases_test", 0).absolutePath

    /** Runs the app's step for each version passed, as DatabaseMaintainer does, and records the calls. */
    private class Steps(private val target: Int) : DatabaseUpgrader {
        val upgrades = mutableListOf<Pair<Int, Int>>()
        override fun getVersion() = target
        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            upgrades += oldVersion to newVersion
            for (v in oldVersion + 1..newVersion) when (v) {
                145 -> DatabaseMigrations.migrate(database)
                153 -> DatabaseMigrations.runAllMigrations(database)
            }
            database.update("t_metadata", ContentValues().apply { put("database_version", newVersion) }, null, null)
        }
        override fun debug(tag: String, message: String) {}
        override fun logError(message: String, throwable: Throwable) {}
    }

    /** A database file as an older app left it: its version in t_metadata, SQLite's own version 0. */
    private fun oldDatabase(name: String, version: Int?): File {
        val file = File(dir, name)
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("create table t_metadata (database_version integer)")
            if (version != null) db.execSQL("insert into t_metadata values ($version)")
            db.execSQL("create table t_mycard_transaction (transactionPOID long primary key)")
            db.execSQL("create table t_loan_installment (id integer primary key)")
            db.execSQL("create table t_bank_card (FID integer primary key)")
            db.execSQL("create table t_bank_card_delete (FID integer primary key)")
        }
        return file
    }

    private fun columns(db: SQLiteDatabase, table: String) =
        db.rawQuery("pragma table_info($table)", null).use { c -> buildList { while (c.moveToNext()) add(c.getString(1)) } }

    @Test
    fun anOldDatabaseIsUpgradedToTheAppsVersion() {
        oldDatabase("old152.sqlite", 152)
        val steps = Steps(153)
        val db = DatabaseHelper.getInstance(context, "old152.sqlite", "", dir, steps, false).getDatabase(false, null)
        assertNotNull(db)
        // the version in the file (152), not SQLite's 0, is where the upgrade starts
        assertEquals(listOf(152 to 153), steps.upgrades)
        assertTrue(columns(db, "t_mycard_transaction").contains("sourceKeyId"))
        assertTrue(columns(db, "t_loan_installment").containsAll(listOf("principal", "interest", "earlyPenaltyFee")))
        assertEquals(153, db.version)
        db.rawQuery("select database_version from t_metadata", null).use { it.moveToFirst(); assertEquals(153, it.getInt(0)) }
    }

    @Test
    fun aDamagedHeaderIsWrittenBackBeforeTheOpen() {
        val file = oldDatabase("damaged.sqlite", 153)
        RandomAccessFile(file, "rw").use { it.seek(0); it.write(ByteArray(16)) }
        val helper = DatabaseHelper.getInstance(context, "damaged.sqlite", "", dir, Steps(153), false)
        val db = helper.getDatabase(false, null)
        assertNotNull(db)
        db.rawQuery("select database_version from t_metadata", null).use { it.moveToFirst(); assertEquals(153, it.getInt(0)) }
        // a sound header is left as it is
        assertFalse(helper.restoreDatabaseCode(file.absolutePath))
    }

    @Test
    fun theVersionComesFromTheMetadataTableOrFromSqliteInLegacyMode() {
        oldDatabase("noversion.sqlite", null)
        SQLiteDatabase.openOrCreateDatabase(File(dir, "noversion.sqlite"), null).use { db ->
            val steps = Steps(1)
            assertEquals(-1, DatabaseHelper(context, "noversion.sqlite", "", dir, steps, false).getDatabaseVersion(db))
            db.version = 7
            assertEquals(7, DatabaseHelper(context, "noversion.sqlite", "", dir, steps, true).getDatabaseVersion(db))
        }
    }

    @Test
    fun migration145AddsTheCardStatusAndDropsDeletedTables() {
        SQLiteDatabase.openOrCreateDatabase(oldDatabase("m145.sqlite", 144), null).use { db ->
            DatabaseMigrations.migrate(db)
            assertTrue(columns(db, "t_bank_card").contains("abnormalCardStatus"))
            db.execSQL("insert into t_bank_card (FID) values (1)")
            db.rawQuery("select abnormalCardStatus from t_bank_card", null).use { it.moveToFirst(); assertEquals("000", it.getString(0)) }
            db.rawQuery("select name from sqlite_master where name = 't_bank_card_delete'", null).use { assertEquals(0, it.count) }
        }
    }
}
