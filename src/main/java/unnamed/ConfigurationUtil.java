/*
 * Writes a color mode value straight into a Configuration field, with no range check.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationUtil {

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

}
