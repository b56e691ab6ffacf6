package com.ixterio.ui.btn;

import com.ixterio.ui.R;

/**
 * The default-style attrs of the Sui buttons, as R.attr ids.
 */
public final class AttrRes {

    public static final int SuiButtonStyle = R.attr.SuiButtonStyle;
    public static final int SuiGhostButtonStyle = R.attr.SuiGhostButtonStyle;
    public static final int SuiMainButtonStyle = R.attr.SuiMainButtonStyle;
    public static final int SuiMinorButtonStyle = R.attr.SuiMinorButtonStyle;
    public static final int SuiWarnButtonStyle = R.attr.SuiWarnButtonStyle;
}
