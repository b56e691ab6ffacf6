/*
 * Stand-in for the HeyTap (OPPO) push SDK's data-message service type (com.heytap.msp.push, not
 * served); the app names it as a type only.
 */
package com.heytap.msp.push.callback;

public interface IDataMessageCallBackService {
}
