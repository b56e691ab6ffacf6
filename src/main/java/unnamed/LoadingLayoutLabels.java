/*
 * Declares setters for a loading view's pull, release and refreshing labels, its last-updated
 * label and its loading drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface LoadingLayoutLabels {

    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

}
