package unnamed;

/**
 * Exposes R.style and R.styleable ids again as constants of this class.
 */
public final class StyleIds {

    public static final int Dialog = R.style.Dialog;
    public static final int PermissionDialog = R.style.PermissionDialog;

    public static final int[] EditTextClear = R.styleable.EditTextClear;
    public static final int EditTextClear_drawableLeftClear = R.styleable.EditTextClear_drawableLeftClear;
    public static final int EditTextClear_drawablePaddingClear = R.styleable.EditTextClear_drawablePaddingClear;
    public static final int EditTextClear_hintClear = R.styleable.EditTextClear_hintClear;
    public static final int EditTextClear_inputTypeClear = R.styleable.EditTextClear_inputTypeClear;
    public static final int EditTextClear_maxLengthClear = R.styleable.EditTextClear_maxLengthClear;
    public static final int EditTextClear_textClear = R.styleable.EditTextClear_textClear;
    public static final int EditTextClear_textColorClear = R.styleable.EditTextClear_textColorClear;
    public static final int EditTextClear_textColorHintClear = R.styleable.EditTextClear_textColorHintClear;
    public static final int EditTextClear_textSizeClear = R.styleable.EditTextClear_textSizeClear;
}
