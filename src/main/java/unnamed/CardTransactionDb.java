/*
 * Deletes every t_mycard_transaction row whose memo is an empty string; cleanTransactions just
 * runs that delete.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class CardTransactionDb {
    public static void deleteEmptyMemoTransactions(SQLiteDatabase db) {
        db.execSQL("DELETE FROM t_mycard_transaction WHERE memo = ''");
    }

    public static void cleanTransactions(SQLiteDatabase db) {
        deleteEmptyMemoTransactions(db);
    }
}
