package unnamed;

import android.widget.Button;

/**
 * Turns the submit buttons of the account forms on and off as their input becomes valid.
 */
public class ButtonUtils {

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }
}
