/*
 * Keeps a one-time flag under "analytics_launched" in a store named "settings". It reads false
 * until markAnalyticsLaunched saves true, after which it stays true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AnalyticsPrefs {

  public final PrefsStore prefs;

  public AnalyticsPrefs(PrefsStore prefs) {
    this.prefs = prefs;
  }

  public static AnalyticsPrefs create(Context context) {
    PrefsStore prefs = new PreferencesStore(context, "settings");
    return new AnalyticsPrefs(prefs);
  }

  @SuppressLint("CommitPrefEdits")
  public boolean isAnalyticsLaunched() {
    // A missing key yields false, so a fresh install reports that analytics has not been launched.
    return prefs.get().getBoolean("analytics_launched", false);
  }

  @SuppressLint("CommitPrefEdits") public void markAnalyticsLaunched() {
    prefs.save(prefs.edit().putBoolean("analytics_launched", true));
  }
}
