/*
 * Navigates to the main page through ProviderRouter's main provider and does not read the wrapped
 * postcard.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

/**
 * 首页导航
 */
open class MainPageRouter(
    postcard: Postcard
) : PostcardAction(postcard) {
    override fun navigate(context: Context) {
        ProviderRouter.getMainProvider().navigateToMainPage(context)
    }
}
