package unnamed;

import android.text.TextWatcher;

/**
 * A TextWatcher for the forms that only look at the text after it changed: the two steps before
 * a change are not needed there.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
