/*
 * Stand-in for the HeyTap (OPPO) push SDK's message base type (com.heytap.msp.push, not served);
 * the app names it as a type only.
 */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
}
