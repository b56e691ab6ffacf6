package unnamed;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevik.repayment.base.widget.ImageTextView;

/**
 * The title bar of a View screen (layout common_titlebar_layout): back (left item 1) and close or
 * home (left item 2) on the left, the title, and on the right a text button (also the feedback
 * and menu button), two icons and a red point; a separator line below. It binds to the screen's
 * common_titlebar, or puts one at the top of the screen when the layout has none. Back finishes
 * the activity until a listener replaces that.
 */
public class TitleBar {

    public final Activity activity;
    public final View backgroundView;
    public final ImageTextView leftView;
    public final ImageTextView closeView;
    public final TextView titleView;
    public final TextView rightTextView;
    public final ImageTextView rightItem1View;
    public final ImageTextView rightItem2View;
    public final View redPointView;
    public final View separatorView;
    /** The bar's colours as laid out, which resetStyle brings back. */
    private final int defaultTitleColor;
    private boolean customStyle;
    private boolean loading;

    public TitleBar(Activity activity) {
        this(activity, activity.findViewById(ResourceIds.common_titlebar));
    }

    public TitleBar(Activity activity, View root) {
        this.activity = activity;
        if (root == null || root.findViewById(ResourceIds.title_tv) == null) {
            root = attach(activity, root);
        }
        backgroundView = root;
        leftView = root.findViewById(ResourceIds.back_btn);
        closeView = root.findViewById(ResourceIds.close_btn);
        titleView = root.findViewById(ResourceIds.title_tv);
        rightTextView = root.findViewById(ResourceIds.right_btn);
        rightItem1View = root.findViewById(ResourceIds.right_img);
        rightItem2View = root.findViewById(ResourceIds.right2_img);
        redPointView = root.findViewById(ResourceIds.right_red_point_iv);
        separatorView = root.findViewById(ResourceIds.title_shadow);
        defaultTitleColor = titleView.getCurrentTextColor();
        leftView.setOnClickListener(v -> activity.finish());
    }

    /**
     * Inflates the bar into the given container, or at the top of the activity's content.
     */
    private static View attach(Activity activity, View container) {
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container
                : activity.findViewById(android.R.id.content);
        View bar = LayoutInflater.from(activity).inflate(LayoutIds.common_titlebar_layout, parent, false);
        View first = container == null && parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (first instanceof LinearLayout && ((LinearLayout) first).getOrientation() == LinearLayout.VERTICAL) {
            ((LinearLayout) first).addView(bar, 0);
        } else if (first != null) {
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            parent.removeView(first);
            column.addView(bar);
            column.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            parent.addView(column, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            parent.addView(bar, 0);
        }
        return bar;
    }

    // ---- title

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int titleRes) {
        return setTitle(activity.getString(titleRes));
    }

    public TitleBar setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public TextView getTitleView() {
        return titleView;
    }

    // ---- left items

    public void setBackClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setBackListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftIcon(Drawable icon) {
        leftView.setImageDrawable(icon);
    }

    public void updateLeftIcon(Drawable icon) {
        setLeftIcon(icon);
    }

    public void setLeftItem1Icon(Drawable icon) {
        setLeftIcon(icon);
    }

    public void setBackIcon(Drawable icon) {
        setLeftIcon(icon);
    }

    public ImageTextView getLeftView() {
        return leftView;
    }

    /** The close (or home) item shows once it has an icon or a listener. */
    public void setCloseIcon(Drawable icon) {
        closeView.setImageDrawable(icon);
        closeView.setVisibility(View.VISIBLE);
    }

    public void setLeftItem2Icon(Drawable icon) {
        setCloseIcon(icon);
    }

    public void setHomeIcon(Drawable icon) {
        setCloseIcon(icon);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(View.VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        setCloseClickListener(listener);
    }

    // ---- right text button (feedback, menu)

    /** An empty text hides the button. */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** The right button: the text one, or the icon setRightIcon shows in its place. */
    public void setRightClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        rightItem1View.setOnClickListener(listener);
        rightItem2View.setOnClickListener(listener);
    }

    public void setFeedbackText(CharSequence text) {
        setRightText(text);
    }

    /** A null listener hides the feedback button. */
    public void setFeedbackListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        if (listener == null) {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public TextView getFeedbackView() {
        return rightTextView;
    }

    public void setMenuVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    // ---- right icons

    /**
     * Shows an icon on the right: in the first slot (a service icon) or in the second (a menu).
     */
    public void setRightIcon(int iconRes, boolean first) {
        ImageTextView view = first ? rightItem1View : rightItem2View;
        view.setImageResource(iconRes);
        view.setVisibility(View.VISIBLE);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        rightItem1View.setOnClickListener(listener);
        rightItem2View.setOnClickListener(listener);
    }

    public ImageTextView getRightView() {
        return rightItem1View;
    }

    public ImageTextView getRightItem1View() {
        return rightItem1View;
    }

    public ImageTextView getRightItem2View() {
        return rightItem2View;
    }

    // ---- separator and background

    public View getSeparatorView() {
        return separatorView;
    }

    public void showSeparator() {
        separatorView.setVisibility(View.VISIBLE);
    }

    public void hideSeparator() {
        separatorView.setVisibility(View.GONE);
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public void setVisibility(int visibility) {
        backgroundView.setVisibility(visibility);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisible(true);
    }

    // ---- page styles (colours that follow the page's scroll)

    /**
     * The colour for a scroll position, between two "#rrggbb" colours: the start colour up to
     * startOffset, the end colour from endOffset on, and in between in proportion.
     */
    public int calculateOffsetColor(String startColor, String endColor, int startOffset, int endOffset, int scrollY) {
        float fraction = endOffset <= startOffset ? (scrollY >= endOffset ? 1f : 0f)
                : (scrollY - startOffset) / (float) (endOffset - startOffset);
        fraction = Math.max(0f, Math.min(1f, fraction));
        customStyle = true;
        return (Integer) new ArgbEvaluator().evaluate(fraction, Color.parseColor(startColor), Color.parseColor(endColor));
    }

    public int interpolateColor(String startColor, String endColor, int startOffset, int endOffset, int scrollY) {
        return calculateOffsetColor(startColor, endColor, startOffset, endOffset, scrollY);
    }

    /** True once a page style has coloured the bar. */
    public boolean hasCustomStyle() {
        return customStyle;
    }

    /** Back to the colours of the layout. */
    public void resetStyle() {
        customStyle = false;
        backgroundView.setBackgroundColor(0xFFFFFFFF);
        titleView.setTextColor(defaultTitleColor);
        separatorView.setBackgroundColor(0xFFEEEEEE);
    }

    /** Back to a plain bar: the layout's colours, no title, no right items. */
    public void reset() {
        resetStyle();
        setTitle("");
        setRightText("");
        rightItem1View.setVisibility(View.GONE);
        rightItem2View.setVisibility(View.GONE);
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
