package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cymevik.repayment.base.widget.ImageTextView;

/**
 * The title bar of a View screen under the names the settings and web screens use: the right text
 * button is their menu, the separator their divider, the red point their extra mark.
 */
public class TitleBarHelper extends TitleBar {

    public TitleBarHelper(Activity activity) {
        super(activity);
    }

    public TitleBarHelper(Activity activity, View root) {
        super(activity, root);
    }

    /** With home, the second left item (close or home) shows beside back. */
    public void setup(boolean withHome) {
        closeView.setVisibility(withHome ? View.VISIBLE : View.GONE);
    }

    public void setMenuText(CharSequence text) {
        setRightText(text);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    public TextView getMenuView() {
        return rightTextView;
    }

    public void setRightMenuVisibility(int visibility) {
        setMenuVisibility(visibility);
    }

    public ImageTextView getRightItem1() {
        return rightItem1View;
    }

    public ImageTextView getRightItem2() {
        return rightItem2View;
    }

    public View getDividerView() {
        return separatorView;
    }

    public void showDivider() {
        showSeparator();
    }

    public void hideDivider() {
        hideSeparator();
    }

    public void setExtraVisibility(int visibility) {
        redPointView.setVisibility(visibility);
    }

    public int evaluateColor(String startColor, String endColor, int startOffset, int endOffset, int scrollY) {
        return calculateOffsetColor(startColor, endColor, startOffset, endOffset, scrollY);
    }

    public boolean isStyled() {
        return hasCustomStyle();
    }
}
