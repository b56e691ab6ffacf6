/*
 * Drops the repayment history table, and IF EXISTS makes repeated calls harmless.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class CreditCardTables {

  public static void dropRepaymentHistory(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS t_creditcards_repayment_history;");
  }
}
