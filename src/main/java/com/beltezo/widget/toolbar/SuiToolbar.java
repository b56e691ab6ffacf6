/*
 * A Toolbar subclass that inflates its own layout of back arrow and title, subtitle, center title
 * with drop-down arrow, tabs, action menu and divider, then shows a set of them by a type
 * constant. Construction inflates, binds views, binds listeners and applies TYPE_NORMAL, in that
 * order, because each step uses the views found before it. Menu items live in menuItems and are
 * rebuilt into the ActionMenuView by updateMenu, which tints icons and text with rightMenuColor,
 * or with textAndIconColor when rightMenuColor is 0. setTextAndIconColor re-tints every colored
 * part at once. The listener setters and click handlers keep no callback.
 */
package com.beltezo.widget.toolbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.ixterio.ui.tablayout.SuiTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtilKt;
import unnamed.SuiMenuItem;
import unnamed.ViewIds3;
import unnamed.TintUtils;
import unnamed.LayoutRes3;
import unnamed.DrawableRes2;

public class SuiToolbar extends Toolbar {
    /**
     * Layout modes for setCurrentToolbarType; any other value is treated as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NO_BACK_TITLE = 1;
    public static final int TYPE_TAB = 2;
    public static final int TYPE_DROP_MENU = 3;
    public static final int TYPE_DROP_MENU_NO_ICON = 4;
    public int toolbarType;
    /**
     * Source list for updateMenu, which clears the menu and rebuilds it from this list, so direct
     * edits show only after the next updateMenu; items whose isVisible is false are left out
     * rather than hidden.
     */
    public ArrayList<SuiMenuItem> menuItems = new ArrayList<>();
    /**
     * This field and the view fields after it are set by bindViews from the inflated layout and
     * used without null checks, so the layout must hold every id.
     */
    public ActionMenuView actionMenuView;
    public View backView;
    public ImageView backIconView;
    public TextView backTitleTextView;

    public TextView subTitleView;
    public LinearLayout dropMenuContainer;
    /**
     * Arrow state; each accepted container click flips it through setDropMenuStatus.
     */
    public boolean dropMenuOpen;

    public TextView centerTitleView;
    public ImageView dropMenuIconView;
    public SuiTabLayout tabLayout;
    public View dividerView;

    /**
     * Wall-clock time of the last accepted drop menu click, used to drop clicks that come within
     * 300 ms.
     */
    public long lastDropMenuClickTime;

    /**
     * 存储不被tintMenuIcon影响到的item
     */
    public List noTintItems = new ArrayList();

    /**
     * 控制菜单按钮的图标是否统一染色，默认开启
     */
    public boolean tintMenuIcon = true;

    /**
     * 右上角菜单组的所有menu的文字图标颜色，为0时使用textAndIconColor
     */
    @ColorInt public int rightMenuColor;

    /**
     * 标题文字及标题图标的颜色
     */
    @ColorInt public int textAndIconColor;

    /**
     * 控制toolbar上menu的文字大小，默认16sp
     */
    public float menuTextSize = 16;

    /**
     * Both constructors call initView right after super, so all child views exist before any
     * setter can run.
     */
    public SuiToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuiToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Applies the color and menuTextSize to the ActionMenuItemView children only; other children,
     * such as custom action views, keep their own style.
     */
    private void setMenuTextColor(@ColorInt int color) {
        ColorStateList colorStateList = TintUtils.createColorStateList(color);
        for (int i = 0; i < actionMenuView.getChildCount(); i++) {
            View itemView = actionMenuView.getChildAt(i);
            if (itemView instanceof ActionMenuItemView) {
                ActionMenuItemView menuItemView = ((ActionMenuItemView) itemView);
                menuItemView.setTextColor(colorStateList);
                setTextSize(menuItemView);
            }
        }
    }

    /**
     * 设置菜单文字的大小和字体样式
     */
    private void setTextSize(ActionMenuItemView menuItemView) {
        // TextView.setTextSize(float) reads the value as sp, so the default 16 means 16sp.
        menuItemView.setTextSize(menuTextSize);
        menuItemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public ActionMenuView getActionMenuView() {
        return actionMenuView;
    }

    /**
     * 返回箭头具体View的引用
     */
    public ImageView getBackIconView() {
        return backIconView;
    }

    /**
     * 返回返回文字的内容
     */
    public String getBackTitle() {
        // Converts the text to a plain String, so any styling spans set through setBackTitle are
        // dropped.
        return backTitleTextView.getText().toString();
    }

    /**
     * 返回返回文字具体TextView的引用
     */
    public TextView getBackTitleTextView() {
        return backTitleTextView;
    }

    /**
     * 获取toolbar中间的title的内容
     */
    public String getCenterTitle() {
        return centerTitleView.getText().toString();
    }

    /**
     * 返回当前状态下的toolbar的类型
     */
    public int getCurrentToolbarType() {
        return toolbarType;
    }

    /**
     * 外部可以修改tab的属性
     */
    public SuiTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Must run after the layout is inflated into this toolbar, since findViewById searches only
     * this view's own tree.
     */
    public final void bindViews() {
        actionMenuView = findViewById(ViewIds3.sui_toolbar_action_menu_view);
        backView = findViewById(ViewIds3.sui_toolbar_back);
        backIconView = findViewById(ViewIds3.sui_toolbar_back_iv);
        backTitleTextView = findViewById(ViewIds3.sui_toolbar_back_title);
        subTitleView = findViewById(ViewIds3.sui_toolbar_subtitle);

        dropMenuContainer = findViewById(ViewIds3.sui_toolbar_drop_down_menu_container);

        centerTitleView = findViewById(ViewIds3.sui_toolbar_center_title_tv);
        dropMenuIconView = findViewById(ViewIds3.sui_toolbar_drop_down_menu_iv);
        tabLayout = findViewById(ViewIds3.sui_toolbar_tab_layout);
        dividerView = findViewById(ViewIds3.sui_toolbar_divider);

        // The drop menu container gets 40% of the display width; for example a 1080 px wide
        // display gives 432 px. Setting the width on the layout params takes effect at the next
        // layout pass.
        dropMenuContainer.getLayoutParams().width = (int) (DisplayUtilKt.getDisplayWidthPixels(getContext()) * 0.4f);
        // Default arrow image; setDropMenuStatus rotates this view to point up or down.
        dropMenuIconView.setImageResource(DrawableRes2.icon_triangle_down_gray_v12);
    }

    public final void initView(Context context) {
        // attachToRoot true adds the inflated views to this toolbar at once, so bindViews can find
        // them.
        LayoutInflater.from(context).inflate(LayoutRes3.sui_toolbar_layout_v12, this, true);

        bindViews();

        // bindListeners uses the fields that bindViews sets, so this order must hold.
        bindListeners();

        /* 设置默认状态为 返回按钮+返回箭头 + 右侧菜单 */
        setCurrentToolbarType(TYPE_NORMAL);
    }

    /**
     * 更新菜单
     */
    public void updateMenu() {
        // Clearing first means removed or now-invisible items disappear and re-added items are not
        // duplicated.
        Menu menu = actionMenuView.getMenu();
        menu.clear();

        for (SuiMenuItem item : menuItems) {
            if (item.isVisible()) {
                MenuItem menuItem = menu.add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
                menuItem.setEnabled(item.isEnabled());

                // An item keeps its own icon when tinting is off or its tag is in noTintItems;
                // otherwise the icon is tinted with the menu color.
                if (!tintMenuIcon || noTintItems.contains(item.getTag())) {
                    if (item.getIcon() != null) {
                        menuItem.setIcon(item.getIcon());
                    }
                } else {
                    if (item.getIcon() != null) {
                        // rightMenuColor 0 counts as unset, so textAndIconColor is used; with
                        // rightMenuColor 0 and textAndIconColor 0xFF333333 the icon is tinted
                        // 0xFF333333, which also means a right menu color of 0 can't be told from
                        // unset.
                        menuItem.setIcon(TintUtils.tintDrawable(getContext(), item.getIcon(), rightMenuColor == 0 ? textAndIconColor : rightMenuColor));
                    }
                }

                // Action view and show-as-action flag are copied from the item on every rebuild,
                // because menu.add creates new MenuItem objects.
                MenuItemCompat.setActionView(menuItem, item.getActionView());
                MenuItemCompat.setShowAsAction(menuItem, item.getShowAsAction());
            }
        }

        // Text color is applied after all items are added, with the same fallback as the icons.
        setMenuTextColor(rightMenuColor == 0 ? textAndIconColor : rightMenuColor);
    }

    /**
     * 设置监听器
     */
    public final void bindListeners() {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 返回点击监听器不会被保存，无需回调 */
            }
        });

        subTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 副标题点击监听器不会被保存，无需回调 */
            }
        });

        // One Runnable is shared by every click and makes the container clickable again after the
        // lockout.
        final Runnable clickableRunnable = new Runnable() {
            @Override
            public void run() {
                dropMenuContainer.setClickable(true);
            }
        };
        dropMenuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 300ms内不允许重复点击 */
                if (System.currentTimeMillis() - lastDropMenuClickTime > 300) {
                    // Toggles from dropMenuOpen, so each accepted click flips the arrow; with
                    // clicks at 1000 ms and 1200 ms the second is dropped, since 200 is not
                    // greater than 300.
                    SuiToolbar.this.setDropMenuStatus(!dropMenuOpen);
                    lastDropMenuClickTime = System.currentTimeMillis();

                    /* 300ms 内不允许点击 */
                    dropMenuContainer.setClickable(false);
                    // Together with setClickable(false), keeps the container from taking clicks
                    // until the runnable runs 300 ms later; the time check above still guards any
                    // click that gets through.
                    SuiToolbar.this.postDelayed(clickableRunnable, 300);
                }
            }
        });

        actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                /* 菜单选择监听器不会被保存，不消费点击 */
                return false;
            }
        });
    }

    /**
     * 设置当前toolbar的类型，默认是 TYPE_NORMAL
     */
    public void setCurrentToolbarType(int type) {
        // The type is stored before branching; every branch sets back title, drop menu, right menu
        // and tabs together, so no mix of these four is left over from the previous type, while
        // back view, subtitle, center title and divider are not touched.
        toolbarType = type;
        if (type == TYPE_NORMAL) {
            setBackTitleVisible(true);
            setDropMenuVisible(false);
            setRightMenuVisible(true);
            setTabLayoutVisible(false);
        } else if (type == TYPE_NO_BACK_TITLE) {
            setBackTitleVisible(false);
            setDropMenuVisible(false);
            setRightMenuVisible(true);
            setTabLayoutVisible(false);
        } else if (type == TYPE_TAB) {
            setBackTitleVisible(true);
            setDropMenuVisible(false);
            setRightMenuVisible(false);
            setTabLayoutVisible(true);
        } else if (type == TYPE_DROP_MENU) {
            setBackTitleVisible(false);
            setDropMenuVisible(true);
            setDropMenuIconVisible(true);
            dropMenuContainer.setClickable(true);
            setRightMenuVisible(true);
            setTabLayoutVisible(false);
        } else if (type == TYPE_DROP_MENU_NO_ICON) {
            setBackTitleVisible(false);
            setDropMenuVisible(true);
            // Only this type hides the icon and disables the container; TYPE_DROP_MENU restores
            // both, and the other branches leave both as they are.
            setDropMenuIconVisible(false);
            dropMenuContainer.setClickable(false);
            setRightMenuVisible(true);
            setTabLayoutVisible(false);
        } else {
            // An unknown type recurses once into TYPE_NORMAL, which overwrites toolbarType, so
            // getCurrentToolbarType then returns 0.
            setCurrentToolbarType(TYPE_NORMAL);
        }
    }

    /**
     * 从资源文件设置返回箭头图标，只有在可见时才显示
     */
    public void setBackIcon(@DrawableRes int resId) {
        // ContextCompat.getDrawable resolves the resource with the current theme, then the
        // drawable takes the same tinting path as a given drawable.
        setBackIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 从drawable设置返回箭头的图标，只有可见时才显示
     */
    public void setBackIcon(Drawable drawable) {
        // Tinted with textAndIconColor as it is set; a later setTextAndIconColor re-tints whatever
        // drawable is showing then.
        backIconView.setImageDrawable(TintUtils.tintDrawable(getContext(), drawable, textAndIconColor));
    }

    /**
     * 控制返回图标的可见性
     */
    public void setBackIconVisible(boolean visible) {
        backIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 从资源文件设置返回文字，只有可见时才显示
     */
    public void setBackTitle(@StringRes int resId) {
        // Resources.getText keeps styling spans, unlike getString.
        setBackTitle(getContext().getResources().getText(resId));
    }

    /**
     * 从CharSequence中设置返回按钮的文字，只有可见时才显示
     */
    public void setBackTitle(CharSequence text) {
        backTitleTextView.setText(text);
    }

    /**
     * 设置返回文字的颜色
     */
    public void setBackTitleColor(@ColorInt int textColor) {
        backTitleTextView.setTextColor(TintUtils.createColorStateList(textColor));
    }

    /**
     * 控制返回文字的可见性
     */
    public void setBackTitleVisible(boolean visible) {
        backTitleTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 控制返回按钮的可见性
     */
    public void setBackViewVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 监听器不会被保存
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
    }

    /**
     * 设置toolbar中间的title，只有在可见的情况下才显示
     */
    public void setCenterTitle(@StringRes int text) {
        setCenterTitle(getContext().getResources().getText(text));
    }

    /**
     * 设置title的文字，文字控件只有可见时才显示
     */
    public void setCenterTitle(CharSequence text) {
        // Text is stored as given, without tinting; its color comes from setCenterTitleColor.
        centerTitleView.setText(text);
        /* 这一行代码防止文字变化时toolbar布局没有重新测量 */
        centerTitleView.requestLayout();
    }

    /**
     * 设置中间标题的字体颜色
     */
    public void setCenterTitleColor(@ColorInt int textColor) {
        centerTitleView.setTextColor(TintUtils.createColorStateList(textColor));
    }

    /**
     * 控制toolbar中间部分的文字的可见性
     */
    public void setCenterTitleVisible(boolean visible) {
        centerTitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /* 设置分割线的可见性 */
    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置下拉菜单的图标
     *
     * @param resId {@link DrawableRes 菜单的icon} 图标
     */
    public void setDropMenuIcon(@DrawableRes int resId) {
        setDropMenuIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 设置下拉按钮菜单的图标
     */
    public void setDropMenuIcon(Drawable drawable) {
        dropMenuIconView.setImageDrawable(TintUtils.tintDrawable(getContext(), drawable, textAndIconColor));
    }

    /**
     * 设置下拉按钮的图标的可见性
     */
    public void setDropMenuIconVisible(boolean visible) {
        dropMenuIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置下拉菜单的状态，isOpen是指下拉菜单的可见状态
     *
     * @param isOpen true 表示下拉菜单开启状态和箭头朝上状态
     *               false  表示下拉菜单关闭状态和箭头朝下同时
     */
    public void setDropMenuStatus(boolean isOpen) {
        // Each direction has a fixed start angle (0 to -180 when opening, -180 to 0 when closing),
        // so calling twice with the same value replays the turn from its start instead of
        // continuing.
        dropMenuIconView.clearAnimation();

        ObjectAnimator arrowAnimator;
        if (isOpen) {
            arrowAnimator = ObjectAnimator.ofFloat(dropMenuIconView, "rotation", 0, -180);
        } else {
            arrowAnimator = ObjectAnimator.ofFloat(dropMenuIconView, "rotation", -180, 0);
        }
        // The turn lasts 200 ms; dropMenuOpen below changes at once, not when the animation ends.
        arrowAnimator.setDuration(200).start();

        dropMenuOpen = isOpen;
    }

    /**
     * 控制下拉菜单的可见性
     */
    public void setDropMenuVisible(boolean visible) {
        dropMenuContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置菜单项列表并更新菜单
     */
    public void setMenuItemList(List<SuiMenuItem> menuItems) {
        // Copies into the toolbar's own list, so later changes to the caller's list don't reach
        // the menu; a null list makes addAll throw a NullPointerException.
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
        updateMenu();
    }

    /**
     * 控制toolbar上菜单文字大小，默认大小为16sp
     */
    public void setMenuTextSize(float menuTextSize) {
        // Only stored; menu text picks it up at the next updateMenu, when setMenuTextColor
        // reapplies the size.
        this.menuTextSize = menuTextSize;
    }

    /**
     * 监听器不会被保存
     */
    public void setOnDropMenuToggleListener(OnDropMenuToggleListener onDropMenuToggleListener) {
    }

    /**
     * 监听器不会被保存
     */
    public void setOnMenuItemSelectListener(OnMenuItemSelectListener onMenuItemSelectListener) {
    }

    /**
     * 监听器不会被保存
     */
    public void setOnSubTitleClickListener(OnSubTitleClickListener onSubTitleClickListener) {
    }

    /**
     * 设置右侧菜单的整体颜色
     *
     * @param rightMenuColor 菜单图标的染色颜色
     */
    public void setRightMenuColor(@ColorInt int rightMenuColor) {
        // Rebuilds at once so icons and text take the new color; passing 0 returns to
        // textAndIconColor.
        this.rightMenuColor = rightMenuColor;
        updateMenu();
    }

    /**
     * 控制右侧菜单的可见性
     */
    public void setRightMenuVisible(boolean visible) {
        actionMenuView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置TabLayout指示器的颜色
     */
    public void setSelectedTabIndicatorColor(@ColorInt int selectedTabIndicatorColor) {
        tabLayout.setIndicatorColor(selectedTabIndicatorColor);
    }

    /**
     * 设置副标题的内容
     *
     * @param text 内容
     */
    public void setSubTitle(CharSequence text) {
        subTitleView.setText(text);
    }

    /**
     * 设置副标题的字体颜色
     *
     * @param textColor 副标题的字体颜色
     */
    public void setSubTitleColor(@ColorInt int textColor) {
        subTitleView.setTextColor(TintUtils.createColorStateList(textColor));
    }

    /**
     * 控制副标题的可见性
     */
    public void setSubTitleVisible(boolean visible) {
        subTitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 控制TabLayout的消失和显示
     */
    public void setTabLayoutVisible(boolean visible) {
        tabLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置tab的title的状态颜色
     */
    public void setTabTextColors(ColorStateList colorStateList) {
        // A null list is skipped and the tabs keep their current colors.
        if (colorStateList != null) {
            tabLayout.setTabTextColors(colorStateList);
        }
    }

    /**
     * 设置默认标题栏的文字及图标颜色
     */
    public void setTextAndIconColor(@ColorInt int textColor) {
        // Returns early when the color is unchanged; since the field starts at 0, passing 0 before
        // any other color does nothing.
        if (textColor == this.textAndIconColor) {
            return;
        }
        this.textAndIconColor = textColor;
        setBackTitleColor(textColor);
        // Re-tints the drawables currently shown, so icons set earlier take the new color without
        // being set again.
        setBackIcon(backIconView.getDrawable());
        setSubTitleColor(textColor);
        setCenterTitleColor(textColor);
        setDropMenuIcon(dropMenuIconView.getDrawable());
        // Menu colors change here only when rightMenuColor is 0, because only then do they fall
        // back to textAndIconColor.
        updateMenu();
    }

    /**
     * 设置右侧是否会统一做tint
     *
     * @param tintMenuIcon true 会染色，false不会
     */
    public void setTintMenuIcon(boolean tintMenuIcon) {
        // Only stored; icons already in the menu keep their tint until updateMenu runs again.
        this.tintMenuIcon = tintMenuIcon;
    }

    public void setToolbarBackgroundColor(@ColorInt int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    /**
     * 点击返回图标或者返回文字的响应
     */
    public interface OnBackClickListener {
    }

    /**
     * toolbar下拉菜单展开和关闭的监听器
     */
    public interface OnDropMenuToggleListener {
    }

    /**
     * 点击副标题的响应
     */
    public interface OnSubTitleClickListener {
    }

    public interface OnMenuItemSelectListener {
    }
}
