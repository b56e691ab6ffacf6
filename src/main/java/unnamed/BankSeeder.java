/*
 * Runs one SQL insert of a fixed row (91, 0 and a text literal) into t_bank; seedBanks only calls
 * insertBank.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class BankSeeder {
    public static void insertBank(SQLiteDatabase database) {
        database.execSQL("insert into t_bank values (91,0,'\u6e24\u6d77\u94f6\u884c');");
    }

    public static void seedBanks(SQLiteDatabase database) {
        insertBank(database);
    }
}
