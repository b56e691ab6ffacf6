/*
 * Adds nothing to MainPageRouter; it only passes the Postcard to the parent constructor.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class PostcardRequest extends MainPageRouter {
    public PostcardRequest(Postcard postcard) {
        super(postcard);
    }
}
