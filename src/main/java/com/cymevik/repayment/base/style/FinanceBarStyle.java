/*
 * Holds a Gson-mapped style description made of text, colors, status modes, scroll offsets, nested
 * child styles and menu action names. The color getters lazily prefix "#" and store the result in
 * the field. The offset helpers decide whether a start-to-end gradient applies, and which status
 * fits a given offset. initExtendParentAttr converts this style's offsets from dp to px, then
 * fills the background, title and four item children with the parent's colors and offsets wherever
 * a child left them unset; the separator is not touched. The static menu mapper turns action names
 * into popup items for share and refresh.
 */
package com.cymevik.repayment.base.style;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMenuPopup;
import unnamed.AppContext;
import unnamed.DrawableIds;
import unnamed.ListUtil;
import com.google.gson.annotations.SerializedName;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;

@Keep
public class FinanceBarStyle {
    /**
     * getFenritraSupportMenuAction recognizes only the share and refresh values, compared
     * case-insensitively; the other constants produce no menu item there.
     */
    public static final String ACTION_NOTHING = "none_action";
    public static final String ACTION_CLOSE = "close_action";
    public static final String ACTION_REFRESH = "refresh_action";
    public static final String ACTION_SHARE = "share_action";


    /**
     * isUseGrayStatusBar returns true only when the chosen status equals STATUS_DEFAULT; "light"
     * or any other value gives false.
     */
    public static final String STATUS_LIGHT = "light";
    public static final String STATUS_DEFAULT = "default";

    /**
     * String fields start as "" so the StringUtils emptiness checks in setExtendAttr treat unset
     * values as empty.
     */
    private String text = "";
    private String color = "";

    @SerializedName("starting_color")
    private String startingColor = "";

    @SerializedName("end_color")
    private String endColor = "";
    private String image = "";
    private String url = "";
    private String status = "";
    @SerializedName("starting_status")
    private String startingStatus = "";
    @SerializedName("end_status")
    private String endStatus = "";
    private String action = "";

    /**
     * Read as dp; compactOffset overwrites both offsets with pixel values in place.
     */
    @SerializedName("starting_offset")
    private int startingOffset;

    @SerializedName("end_offset")
    private int endOffset;

    @SerializedName("menu_actions")
    private List<String> menuActions;

    /**
     * Child styles that initExtendParentAttr creates when absent and fills with inherited colors
     * and offsets.
     */
    @SerializedName("l_item1")
    private FinanceBarStyle leftItem1;

    @SerializedName("l_item2")
    private FinanceBarStyle leftItem2;

    @SerializedName("r_item1")
    private FinanceBarStyle rightItem1;

    @SerializedName("r_item2")
    private FinanceBarStyle rightItem2;

    private FinanceBarStyle title;

    private FinanceBarStyle separator;

    private FinanceBarStyle background;

    private boolean isFullScreen;

    public String getAction() {
        return action;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public FinanceBarStyle getBackground() {
        return background;
    }

    public void setBackground(FinanceBarStyle background) {
        this.background = background;
    }

    /**
     * Normalizes on read and stores the result, so "ff0000" becomes "#ff0000" for this and later
     * calls; empty or already-prefixed values are returned unchanged.
     */
    public String getColor() {
        if (StringUtils.isNotEmpty(color) && !color.startsWith("#")) {
            color = "#" + color;
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Same lazy "#" prefixing as getColor, applied to endColor.
     */
    public String getEndColor() {
        if (StringUtils.isNotEmpty(endColor) && !endColor.startsWith("#")) {
            endColor = "#" + endColor;
        }
        return endColor;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStartingOffset() {
        return startingOffset;
    }

    public String getStartingStatus() {
        return startingStatus;
    }

    public void setStartingOffset(int startingOffset) {
        this.startingOffset = startingOffset;
    }

    public void setStartingStatus(String startingStatus) {
        this.startingStatus = startingStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FinanceBarStyle getLeftItem1() {
        return leftItem1;
    }

    public FinanceBarStyle getLeftItem2() {
        return leftItem2;
    }


    public FinanceBarStyle getRightItem1() {
        return rightItem1;
    }

    public void setLeftItem1(FinanceBarStyle leftItem1) {
        this.leftItem1 = leftItem1;
    }

    public void setLeftItem2(FinanceBarStyle leftItem2) {
        this.leftItem2 = leftItem2;
    }

    public void setRightItem1(FinanceBarStyle rightItem1) {
        this.rightItem1 = rightItem1;
    }

    public void setRightItem2(FinanceBarStyle rightItem2) {
        this.rightItem2 = rightItem2;
    }

    public FinanceBarStyle getRightItem2() {
        return rightItem2;
    }

    public FinanceBarStyle getTitle() {
        return title;
    }

    public FinanceBarStyle getSeparator() {
        return separator;
    }

    public void setTitle(FinanceBarStyle title) {
        this.title = title;
    }

    public void setSeparator(FinanceBarStyle separator) {
        this.separator = separator;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same lazy "#" prefixing as getColor, applied to startingColor.
     */
    public String getStartingColor() {
        if (StringUtils.isNotEmpty(startingColor) && !startingColor.startsWith("#")) {
            startingColor = "#" + startingColor;
        }
        return startingColor;
    }

    public void setStartingColor(String startingColor) {
        this.startingColor = startingColor;
    }

    /**
     * True only with both colors non-empty and 0 <= start < end; for example, offsets 0 and 100
     * pass, while 100 and 100 fail. Calling it also normalizes both color fields.
     */
    public boolean supportOffsetColor() {
        return
                StringUtils.isNotEmpty(getStartingColor()) &&
                        StringUtils.isNotEmpty(getEndColor()) &&
                        getStartingOffset() >= 0 &&
                        getStartingOffset() < getEndOffset();
    }

    /**
     * Same offset window as supportOffsetColor, but it requires both status strings instead of
     * both colors.
     */
    public boolean supportOffsetStatus() {
        return StringUtils.isNotEmpty(getStartingStatus()) &&
                StringUtils.isNotEmpty(getEndStatus()) &&
                getStartingOffset() >= 0 &&
                getStartingOffset() < getEndOffset();
    }

    /**
     * Picks the status whose side the offset is nearer. With start 100 and end 300, offset 150
     * gives ratio 0.25 and uses the starting status, while offset 200 gives 0.5 and uses the end
     * status. Offsets at or beyond either bound use that bound's status.
     */
    public boolean isUseGrayStatusBar(int offset) {
        //1.判断是否在偏移区间
        boolean isGray = false;
        if (offset <= getStartingOffset()) { //小于开始值
            isGray = STATUS_DEFAULT.equals(getStartingStatus());
        } else if (offset >= getEndOffset()) { //大于结束值
            isGray = STATUS_DEFAULT.equals(getEndStatus());
        } else {
            // Only reached when start < offset < end, so interval is positive and the division is
            // defined; when start >= end, the first two branches cover every offset.
            float interval = (getEndOffset() - getStartingOffset()) * 1.0f;
            float radio = ((offset - getStartingOffset()) / interval);
            if (radio < 0.5) {//更靠近开始值
                isGray = STATUS_DEFAULT.equals(getStartingStatus());
            } else { //更靠近结束值
                isGray = STATUS_DEFAULT.equals(getEndStatus());
            }
        }

        return isGray;
    }

    /**
     * Rescales in place, so each call converts the current values again; it affects only this
     * object, not its children.
     */
    public void compactOffset() {
        // 将偏移量从dp转换为像素
        int startingPx = StatusBarUtil.dpToPxFloat(AppContext.getContext(), getStartingOffset());
        setStartingOffset(startingPx);
        int endPx = StatusBarUtil.dpToPxFloat(AppContext.getContext(), getEndOffset());
        setEndOffset(endPx);
    }

    /**
     * 初始化parent的基本属性
     */
    public void initExtendParentAttr() {
        // 第一步：处理所有偏移量的像素适配
        compactOffset();

        // Each missing child is created empty so it can inherit everything; afterwards background,
        // title and the four items are non-null.
        if (background == null) {
            background = new FinanceBarStyle();
        }
        // Runs after compactOffset, so children receive the parent's pixel offsets; child offsets
        // that are already positive are kept and are not converted here.
        setExtendAttr(background);

        if (title == null) {
            title = new FinanceBarStyle();
        }

        setExtendAttr(title);

        if (leftItem1 == null) {
            leftItem1 = new FinanceBarStyle();
        }

        setExtendAttr(leftItem1);


        if (leftItem2 == null) {
            leftItem2 = new FinanceBarStyle();
        }

        setExtendAttr(leftItem2);


        if (rightItem1 == null) {
            rightItem1 = new FinanceBarStyle();
        }

        setExtendAttr(rightItem1);


        if (rightItem2 == null) {
            rightItem2 = new FinanceBarStyle();
        }

        setExtendAttr(rightItem2);
    }

    /**
     * 继承属性
     */
    private void setExtendAttr(FinanceBarStyle curBarStyle) {
        // A null child is ignored; initExtendParentAttr never passes one, because it creates
        // missing children first.
        if (curBarStyle == null) {
            return;
        }

        // 第二步：继承父样式中未设置的属性
        if (StringUtils.isEmpty(curBarStyle.getColor())) {
            // The parent's getColor result already carries the "#" prefix, so the inherited value
            // is normalized.
            curBarStyle.setColor(getColor());
        }

        //渐变状态属性
        if (StringUtils.isEmpty(curBarStyle.getStartingColor())) {
            // The gradient colors are inherited independently, so a child may keep its own
            // starting color while taking the parent's end color.
            curBarStyle.setStartingColor(getStartingColor());
        }

        if (StringUtils.isEmpty(curBarStyle.getEndColor())) {
            curBarStyle.setEndColor(getEndColor());
        }

        // Zero or negative counts as unset, so a child's explicit 0 is replaced by the parent's
        // offset.
        if (curBarStyle.getStartingOffset() <= 0) {
            curBarStyle.setStartingOffset(getStartingOffset());
        }

        if (curBarStyle.getEndOffset() <= 0) {
            curBarStyle.setEndOffset(getEndOffset());
        }
    }

    /**
     * 更多菜单
     */
    public List<String> getMenuActions() {
        // The field has no initializer, so this returns null unless JSON or the setter supplied a
        // list.
        return menuActions;
    }

    public void setMenuActions(List<String> menuAction) {
        this.menuActions = menuAction;
    }

    /**
     * 把原始的action行为数据 转换为 分享目前支持的行为数据
     */
    public static List<ActionMenuPopup.MenuItem2> getFenritraSupportMenuAction(List<String> menuActions) {
        // A fresh list is always returned; null or empty input gives an empty list.
        List<ActionMenuPopup.MenuItem2> menuItems = new ArrayList<>();
        if (ListUtil.isEmpty(menuActions)) {
            return menuItems;
        }

        // Input order is preserved, unrecognized names are skipped and duplicates yield duplicate
        // items. The description stores the constant rather than the input spelling, so "SHARE"
        // becomes "share_action".
        for (String action : menuActions) {
            ActionMenuPopup.MenuItem2 menuItem2 = new ActionMenuPopup.MenuItem2();

            if (ACTION_SHARE.equalsIgnoreCase(action)) {
                menuItem2.setIconResId(DrawableIds.icon_action_bar_share);
                menuItem2.setLabel("分享");
                menuItem2.setDescription(FinanceBarStyle.ACTION_SHARE);
                menuItems.add(menuItem2);
            } else if (ACTION_REFRESH.equalsIgnoreCase(action)) {

                menuItem2.setIconResId(DrawableIds.ic_refresh);
                menuItem2.setLabel("刷新");
                menuItem2.setDescription(FinanceBarStyle.ACTION_REFRESH);
                menuItems.add(menuItem2);
            }
        }

        return menuItems;
    }
}
