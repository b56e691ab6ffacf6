package unnamed;

import com.cymevik.aRepayment.R;

/**
 * The view ids of the pull-to-refresh web view's layouts, as R.id fields.
 */
public final class Ids {
    public static final int progress = R.id.progress;
    public static final int scrollview = R.id.scrollview;
    public static final int webView = R.id.webView;
    public static final int apply_loan_no_network_btn = R.id.apply_loan_no_network_btn;
    public static final int img_cartoon = R.id.img_cartoon;
    public static final int tv_msg = R.id.tv_msg;

    private Ids() {
    }
}
