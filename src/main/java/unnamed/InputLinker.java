package unnamed;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

/**
 * Links a form's submit button to its inputs: the button is on only while every input holds
 * text.
 */
public class InputLinker {

    public static void link(final Button button, final List<EditText> inputs) {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ButtonUtils.setButtonEnabled(button, allFilled(inputs));
            }
        };
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        ButtonUtils.setButtonEnabled(button, allFilled(inputs));
    }

    private static boolean allFilled(List<EditText> inputs) {
        for (EditText input : inputs) {
            if (StringUtils.isEmpty(input.getText())) {
                return false;
            }
        }
        return true;
    }
}
