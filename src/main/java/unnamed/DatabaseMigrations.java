package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigrations {

    public static void migrate(SQLiteDatabase db) {

        // The column add has no existence check, so it must run only once per database. Both drops
        // use if exists and can repeat.
        addAbnormalCardStatusColumn(db);
        dropDeletedTables(db);
    }

    public static void addAbnormalCardStatusColumn(SQLiteDatabase db) {
        //add abnormal card status
        String sql = "alter table t_bank_card add column abnormalCardStatus varchar(20) default '000';";
        db.execSQL(sql);

    }

    public static void dropDeletedTables(SQLiteDatabase db) {
        String sql = "drop table if exists `t_bank_card_delete`;";

        db.execSQL(sql);
        sql = "DROP table if exists `t_deleted_account`;";
        db.execSQL(sql);
    }

}
