package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

/**
 * An action that opens a page for a route's postcard.
 */
abstract class PostcardAction(val postcard: Postcard) {

    abstract fun navigate(context: Context)
}
