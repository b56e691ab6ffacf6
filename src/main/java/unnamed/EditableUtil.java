/*
 * Treats an Editable as blank when it is null or its text is empty after trim; isNotBlank is
 * simply the negation.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;

public class EditableUtil {

    public static boolean isNotBlank(Editable editable) {
        return !isBlank(editable);
    }

    public static boolean isBlank(Editable editable) {
        //null / 空字符串, 空白字符串
        return editable == null || TextUtils.isEmpty(editable.toString().trim());
    }
}
