package com.beltezo.pushlibrary;

import unnamed.AppContext;
import unnamed.RomUtils2;

/**
 * The phone's ROM, as the app detects it (RomUtils2, from the system properties each ROM sets).
 */
public final class RomUtils {

    private RomUtils() {
    }

    private static RomUtils2.RomData romData() {
        return RomUtils2.getRomData(AppContext.getContext());
    }

    public static String getRomName() {
        return romData().getRomName();
    }

    public static String getRomVersion() {
        return romData().getRomVersion();
    }

    public static boolean isMiui() {
        return RomUtils2.RomLabel.ROM_MIUI.equals(getRomName());
    }

    public static boolean isEmui() {
        return RomUtils2.RomLabel.ROM_EMUI.equals(getRomName());
    }

    public static boolean isOppo() {
        return RomUtils2.RomLabel.ROM_COLOROS.equals(getRomName());
    }

    public static boolean isFlyme() {
        return RomUtils2.RomLabel.ROM_FLYME.equals(getRomName());
    }

    public static boolean isVivo() {
        return RomUtils2.RomLabel.ROM_FUNTOUCH.equals(getRomName());
    }
}
