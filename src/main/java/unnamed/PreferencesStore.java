/*
 * Wraps one private SharedPreferences file, opened once in the constructor, and hands out that
 * instance and its editors; save commits an editor asynchronously.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore implements PrefsStore {

    public final Context context;
    public final String prefsName;
    public final SharedPreferences preferences;

    @Deprecated
    public PreferencesStore(ContextSource contextSource) {
        // The deprecated form names the preferences file after the source's class name.
        this(contextSource.getContext(), contextSource.getClass().getName());
    }

    public PreferencesStore(Context context, String prefsName) {
        // A null context fails here with a clear message instead of failing later in
        // getSharedPreferences.
        if (context == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        }

        this.context = context;
        this.prefsName = prefsName;
        preferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    @TargetApi(9)
    @Override
    public boolean save(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk in the background, so the returned true
        // does not confirm that the disk write succeeded.
        editor.apply();
        return true;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public SharedPreferences get() {
        return preferences;
    }
}
