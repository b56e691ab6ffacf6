/*
 * Shows a list of menu items in a focusable popup under an anchor view and reports which row the
 * user tapped. show and showWithOffset only fill in default offsets and gravity, then pass to
 * showAt, which inflates the layout, binds a MenuAdapter to the list view and opens a new
 * PopupWindow. A row tap dismisses the popup before the listener is told. The item list is held by
 * reference, so rows reflect the list's contents when the popup is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import java.util.List;

public class ActionMenuPopup {
    public List<MenuItem2> items;
    public PopupWindow popupWindow;
    public Context context;
    /**
     * Stays null until setListener gets a non-null value; until then a row tap only dismisses the
     * popup.
     */
    public OnItemSelectListener listener;

    public ActionMenuPopup(Context context, List<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Null is ignored rather than clearing the current listener, so this method can replace a
     * listener but never remove one. Returns this for chaining.
     */
    public ActionMenuPopup setListener(OnItemSelectListener listener) {
        if (listener == null) {
            return this;
        }
        this.listener = listener;
        return this;
    }


    public ActionMenuPopup show(final View anchorView, int menuWidth, int menuHeight) {
        // Defaults to 76.5 dp left and 2 dp up from the anchor, negated because positive drop-down
        // offsets move right and down.
        int xOffSet = -StatusBarUtil.dpToPxDouble(AppContext.getContext(), 76.5);
        int yOffSet = -StatusBarUtil.dpToPxFloat(AppContext.getContext(), 2.0F);
        return showWithOffset(anchorView, menuWidth, menuHeight, xOffSet, yOffSet);
    }

    public ActionMenuPopup showWithOffset(View anchorView, int menuWidth, int menuHeight, int xOffSet, int yOffSet) {
        return showAt(anchorView, menuWidth, menuHeight, xOffSet, yOffSet, Gravity.BOTTOM | Gravity.LEFT);
    }

    public ActionMenuPopup showAt(final View anchorView, int menuWidth, int menuHeight, int xOffSet, int yOffSet,
                                   int gravity) {
        // A null anchor makes this a no-op. Each call inflates a fresh view and adapter and
        // replaces popupWindow, so dismiss only reaches the latest popup.
        if (anchorView == null) {
            return this;
        }
        View menuView = LayoutInflater.from(context).inflate(LayoutRes4.action_menus, null);
        ListView itemsView = (ListView) menuView.findViewById(ViewIds5.menu_items_lv);
        itemsView.setItemsCanFocus(false);

        MenuAdapter adapter = new MenuAdapter(context, items);
        itemsView.setAdapter(adapter);

        itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means a listener that opens another screen or popup does so
                // with this one already closed.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position, (MenuItem2) parent.getItemAtPosition(position));
                }
            }
        });
        // The final true makes the window focusable, so it receives key events such as back while
        // shown.
        popupWindow = new PopupWindow(menuView, menuWidth, menuHeight, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        // The compat helper lets gravity be passed even on platform versions whose PopupWindow
        // lacks that showAsDropDown overload.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, xOffSet, yOffSet, gravity);
        return this;
    }

    public interface OnItemSelectListener {
        public void onItemSelected(int position, MenuItem2 item);
    }

    /**
     * Row data; redDot has no setter, so callers write the field directly. Label and description
     * start empty rather than null.
     */
    public static class MenuItem2 {
        public int iconResId;
        public String label = "";
        public String description = "";
        public boolean redDot = false;



        public String getDescription() {
            return description;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getLabel() {
            return label;
        }

        public boolean hasRedDot() {
            return redDot;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    public static class MenuAdapter extends BaseAdapter {

        public Context context;
        public List<MenuItem2> items;

        public MenuAdapter(Context context, List<MenuItem2> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes4.item_menu_action,
                        parent, false);
            }
            ImageView icon = (ImageView) ViewFinder.findCachedView(convertView,
                    ViewIds5.icon_menu_iv);
            icon.setImageResource(items.get(position).getIconResId());

            TextView label = (TextView) ViewFinder.findCachedView(convertView,
                    ViewIds5.name_menu_tv);
            label.setText(items.get(position).getLabel());
            ImageView redRointIv = (ImageView) ViewFinder.findCachedView(convertView,
                    ViewIds5.system_message_red_point_iv);
            // Both branches are needed because a recycled row may still show the dot from the item
            // it last displayed.
            if (items.get(position).hasRedDot()) {
                redRointIv.setVisibility(View.VISIBLE);
            } else {
                redRointIv.setVisibility(View.GONE);
            }
            View divider = ViewFinder.findCachedView(convertView, ViewIds5.divider_menu_tv);
            // Hides the divider only under the last row: with three items, rows 0 and 1 show it
            // and row 2 hides it.
            if (position == getCount() - 1) {
                ViewUtils.hide(divider);
            } else {
                ViewUtils.show(divider);
            }
            return convertView;
        }

    }
}
