/*
 * Single-method callback that receives an OAuthRequest, which may be null.
 */
package unnamed

import com.cymevik.repayment.usercenter.data.OAuthRequest

interface OAuthRequestHandler {
    fun handleRequest(oAuthRequest: OAuthRequest?)
}
