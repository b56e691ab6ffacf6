package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, databases/mymoney.sqlite, for the DAOs (BaseDao). The app ships that file
 * with its tables; this build ships none, so a new file gets the tables of the DAOs that are built
 * (t_message, t_icon), with the columns those DAOs read and write.
 */
public final class DatabaseProvider {

    private static volatile SqlDatabases.OpenHelper database;

    private DatabaseProvider() {
    }

    public static SqlDatabases.OpenHelper getDatabase() {
        if (database == null) {
            synchronized (DatabaseProvider.class) {
                if (database == null) {
                    AppDatabase helper = new AppDatabase(AppContext.context);
                    database = helper::getWritableDatabase;
                }
            }
        }
        return database;
    }

    static final class AppDatabase extends SQLiteOpenHelper {

        AppDatabase(Context context) {
            super(context, "mymoney.sqlite", null, 164);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS t_message (messagePOID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type integer, notifyType integer DEFAULT(0), level integer DEFAULT(0), title varchar(200),"
                    + " content text, createdTime long, read integer DEFAULT(0), readTime long DEFAULT(0),"
                    + " extraParams text, contentURL varchar(500), thumbnailURL varchar(500), thumbnailPath varchar(500),"
                    + " isHomeShow integer DEFAULT(0), smsReceivedTime long DEFAULT(0), cardAccountSourceKey varchar(255),"
                    + " iconId long DEFAULT(0), receiver varchar(100) DEFAULT(''))");
            db.execSQL("CREATE TABLE IF NOT EXISTS t_icon (iconPOID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " iconName varchar(100), iconUrl varchar(500))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
