/*
 * Helpers for common view updates (visibility, text, HTML text, images and status-bar top
 * padding), each returning without effect when its view argument is null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) return;
        textView.setText(text);
    }

    public static void setHtmlText(TextView textView, String htmlText) {
        if (textView == null) return;
        try {
            // On a parse failure the error is logged and the view is blanked instead of keeping
            // its earlier text.
            textView.setText(Html.fromHtml(htmlText));
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "ViewUtil", e);
            textView.setText("");
        }
    }

    public static void setDrawable(ImageView imageView, Drawable drawable) {
        // A null drawable leaves the current image in place instead of clearing it.
        if (imageView == null || drawable == null) return;
        imageView.setImageDrawable(drawable);
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void applyStatusBarPadding(Context context, View view) {
        if (view != null && context != null) {
            // Replaces all four paddings, zeroing any left, right and bottom padding, with the top
            // set to the status bar height.
            view.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        }
    }

    public static void show(View root) {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    public static void showIfHidden(View root) {
        // Ends the same as show; it only skips setVisibility when the view is already visible.
        if (isVisible(root))
            return;

        if (root != null)
            root.setVisibility(View.VISIBLE);
    }
}
