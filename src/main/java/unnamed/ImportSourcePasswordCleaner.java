/*
 * Opens the SQLite file at dbPath read-write, overwrites the password column in every row of two
 * tables with one encrypted mask value, then closes the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.encrypt.DefaultCrypt;

public final class ImportSourcePasswordCleaner {

	// 将网银和邮箱导入源的密码替换为加密后的掩码
	public static void clearPasswords(String dbPath) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("password", DefaultCrypt.encrypt("******"));
		db.update("t_import_source_ebank", cv, "", null);
		db.update("t_import_source_mailbox", cv, "", null);
		db.close();
	}
}
