package unnamed;

import android.content.ContentValues;

/**
 * A row of a statistics table: its values and the table they go to.
 */
public interface ContentValuesProvider {

    ContentValues getParamValues();

    TableDefinition getDaoConfig();
}
