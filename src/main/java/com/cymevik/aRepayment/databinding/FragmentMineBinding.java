/*
 * Gives typed access to the fragment_mine layout. inflate builds the tree detached and can add it
 * to a parent. bind then makes eighteen ID lookups under the root, throws at the first one that
 * finds nothing, and hands the results to the constructor. Four of those lookups find included
 * entry blocks, and ItemMineTopEntryBinding.bind resolves their children, so a fault inside any
 * entry also surfaces here. The root must be a LinearLayout. Every field is final and set once, so
 * an instance always reflects one inflated tree.
 */
package com.cymevik.aRepayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.widget.imageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound to mineConfigEntryRecyView, an ID not named after this field.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final FrameLayout messageContainer;

    @NonNull
    public final ImageView badgeImage;

    /**
     * Bound to view_header_divider and kept as a plain View, so no subtype cast is applied to it.
     */
    @NonNull
    public final View divider;

    /**
     * Bound to layout_mine_top_actions; not to be confused with headerLayout, which is bound to
     * layout_top_action.
     */
    @NonNull
    public final LinearLayout actionLayout;

    /**
     * Bound to layout_top_action; note the type is RelativeLayout, unlike the LinearLayout action
     * and footer fields.
     */
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Not a view but a nested binding. Each of the four entry fields wraps a separate included
     * block, so entryOrders.titleText and entryCoupons.titleText are different TextViews even
     * though both come from tv_title.
     */
    @NonNull
    public final ItemMineTopEntryBinding entryOrders;

    @NonNull
    public final ItemMineTopEntryBinding entryCoupons;

    @NonNull
    public final ItemMineTopEntryBinding entryWallet;

    @NonNull
    public final ItemMineTopEntryBinding entryCards;

    /**
     * Bound to layout_bottom_action.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Stores the references without checking them; bind is the path that enforces non-null, so
     * calling this constructor directly skips those checks.
     */
    public FragmentMineBinding(@NonNull LinearLayout rootView,
                               @NonNull RecyclerView recyclerView,
                               @NonNull ImageView settingsIcon,
                               @NonNull CircleImageView avatarView,
                               @NonNull TextView nameText,
                               @NonNull LinearLayout infoLayout,
                               @NonNull TextView balanceText,
                               @NonNull TextView phoneText,
                               @NonNull FrameLayout messageContainer,
                               @NonNull ImageView badgeImage,
                               @NonNull View divider,
                               @NonNull LinearLayout actionLayout,
                               @NonNull RelativeLayout headerLayout,
                               @NonNull NestedScrollView scrollView,
                               @NonNull ItemMineTopEntryBinding entryOrders,
                               @NonNull ItemMineTopEntryBinding entryCoupons,
                               @NonNull ItemMineTopEntryBinding entryWallet,
                               @NonNull ItemMineTopEntryBinding entryCards,
                               @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.settingsIcon = settingsIcon;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.balanceText = balanceText;
        this.phoneText = phoneText;
        this.messageContainer = messageContainer;
        this.badgeImage = badgeImage;
        this.divider = divider;
        this.actionLayout = actionLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.entryOrders = entryOrders;
        this.entryCoupons = entryCoupons;
        this.entryWallet = entryWallet;
        this.entryCards = entryCards;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, while adding the view stays under this method's control; attachToParent true
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom, and the first missing ID aborts the whole bind with that ID's
        // resource name. For example, if iv_settings and tv_phone are both absent, only
        // iv_settings is reported.
        int id = R.id.mineConfigEntryRecyView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_settings;
        ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
        if (settingsIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.civ_avatar;
        CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_name;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_profile_info;
        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_balance;
        TextView balanceText = ViewBindings.findChildViewById(rootView, id);
        if (balanceText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_phone;
        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.fl_message_container;
        FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
        if (messageContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The badge is searched from rootView, not from messageContainer, so the lookup succeeds
        // wherever iv_badge sits under the root.
        id = R.id.iv_badge;
        ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_header_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_mine_top_actions;
        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_top_action;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Like every other view here, scroll_view is looked up from the root, so views inside the
        // scroll area are found without going through scrollView.
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Finds the root of the included orders block. A missing block throws here, while a block
        // lacking one of its own children throws inside ItemMineTopEntryBinding.bind instead.
        id = R.id.entry_orders;
        View entryOrdersView = ViewBindings.findChildViewById(rootView, id);
        if (entryOrdersView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Resolves iv_icon, iv_arrow, view_divider_right and tv_title inside this block only,
        // which keeps the four entries apart although they share those IDs; the block root must be
        // a FrameLayout.
        ItemMineTopEntryBinding entryOrders = ItemMineTopEntryBinding.bind(entryOrdersView);

        id = R.id.entry_coupons;
        View entryCouponsView = ViewBindings.findChildViewById(rootView, id);
        if (entryCouponsView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Same scoped binding for the coupons block; each entry gets its own
        // ItemMineTopEntryBinding instance.
        ItemMineTopEntryBinding entryCoupons = ItemMineTopEntryBinding.bind(entryCouponsView);

        id = R.id.entry_wallet;
        View entryWalletView = ViewBindings.findChildViewById(rootView, id);
        if (entryWalletView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        ItemMineTopEntryBinding entryWallet = ItemMineTopEntryBinding.bind(entryWalletView);

        id = R.id.entry_cards;
        View entryCardsView = ViewBindings.findChildViewById(rootView, id);
        if (entryCardsView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // This is the last entry. All four are bound before the footer lookup, so a fault in an
        // entry hides a missing layout_bottom_action.
        ItemMineTopEntryBinding entryCards = ItemMineTopEntryBinding.bind(entryCardsView);

        id = R.id.layout_bottom_action;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast runs only after all eighteen lookups succeed, so a root that is not a
        // LinearLayout fails with ClassCastException at the very end.
        return new FragmentMineBinding((LinearLayout) rootView, recyclerView, settingsIcon,
                avatarView, nameText, infoLayout, balanceText, phoneText, messageContainer,
                badgeImage, divider, actionLayout, headerLayout, scrollView, entryOrders,
                entryCoupons, entryWallet, entryCards, footerLayout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
