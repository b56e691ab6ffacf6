package unnamed;

import com.cymevik.aRepayment.R;

/**
 * Drawable ids the notification and share helpers use, by their R fields.
 */
public final class DrawableIds4 {
  public static final int app_ico = R.drawable.app_ico;

  public static final int ic_notification_small = R.drawable.ic_notification_small;

  private DrawableIds4() {
  }
}
