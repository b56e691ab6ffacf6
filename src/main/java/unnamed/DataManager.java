package unnamed;

import android.content.Context;

/**
 * The local data of the app: its databases (cards, bills, messages, caches, statistics).
 */
public class DataManager {

    public static final DataManager enabled = new DataManager();

    /**
     * Deletes every database of the app; each is created again, empty, when it is next opened.
     */
    public void clear() {
        Context context = AppContext.getContext();
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
