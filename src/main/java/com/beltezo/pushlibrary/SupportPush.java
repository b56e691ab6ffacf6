/*
 * Lists the short string codes of supported push vendors as constants on an annotation kept only
 * in source.
 */
package com.beltezo.pushlibrary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 所有支持push的厂商
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SupportPush {

    String UM = "um";

    String MI = "mi";

    String HW = "hw";

    String HS = "hs";

    String VO = "vo";

    String MZ = "mz";

    String OP = "op";

    String GT = "gt";

    String JG = "jg";

}
