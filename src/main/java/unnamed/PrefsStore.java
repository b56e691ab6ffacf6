package unnamed;

import android.content.SharedPreferences;

/**
 * A preferences file: read it, start an edit, and save an edit.
 */
public interface PrefsStore {
    SharedPreferences get();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
