package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * One item of a SuiToolbar's menu: what the toolbar puts into its Menu (group, id, order, title,
 * icon, action view, show-as-action), whether it shows and is enabled, and a tag that can exempt
 * its icon from tinting.
 */
public class SuiMenuItem {

    private final int itemId;
    private final CharSequence title;
    private final Drawable icon;
    private int groupId = Menu.NONE;
    private int order = Menu.NONE;
    private boolean visible = true;
    private boolean enabled = true;
    private String tag;
    private View actionView;
    private int showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public SuiMenuItem(int itemId, CharSequence title, Drawable icon) {
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getOrder() {
        return order;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public View getActionView() {
        return actionView;
    }

    public int getShowAsAction() {
        return showAsAction;
    }
}
