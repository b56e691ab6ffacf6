/*
 * Adds the holderName and lastFourNum text columns, each defaulting to empty, to t_virtual_card.
 * Running it again fails because SQLite rejects a column name that already exists.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class VirtualCardMigration {
    public static void addVirtualCardColumns(SQLiteDatabase db) {
        db.execSQL("alter table 't_virtual_card' add COLUMN holderName varchar(200) DEFAULT ''");
        db.execSQL("alter table 't_virtual_card' add COLUMN lastFourNum varchar(200) DEFAULT ''");
    }

    public static void upgradeVirtualCardTable(SQLiteDatabase db) {
        addVirtualCardColumns(db);
    }
}
