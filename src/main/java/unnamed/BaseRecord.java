/*
 * Base for database records: reads the id, insert time and extra text from a cursor row, and
 * builds the insert values that subclasses start from.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class BaseRecord implements ContentValuesProvider {
    private long mId;
    private String mInsertTime;
    private String mExtra;

    public BaseRecord() {

    }

    public BaseRecord(Cursor cursor) {
        mId = DbUtils.getLongColumn(PresetTable.COLUMN_ID, cursor);
        mInsertTime = DbUtils.getStringColumn(PresetTable.COLUMN_INSERT_TIME, cursor);
        mExtra = DbUtils.getStringColumn(PresetTable.COLUMN_EXTRA, cursor);
    }

    public long getId() {
        return mId;
    }

    public String getInsertTime() {
        return mInsertTime;
    }

    @Override
    public ContentValues getParamValues() {
        ContentValues contentValues = new ContentValues();
        // Insert time is the current epoch milliseconds stored as a decimal string, and extra is
        // reset to an empty string. The id is not put into the values.
        contentValues.put(PresetTable.COLUMN_INSERT_TIME.name, String.valueOf(System.currentTimeMillis()));
        contentValues.put(PresetTable.COLUMN_EXTRA.name, "");
        return contentValues;
    }
}
