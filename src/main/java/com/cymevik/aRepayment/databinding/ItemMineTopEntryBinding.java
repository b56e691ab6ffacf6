/*
 * Binds one included entry block. bind takes an existing view, casts it to FrameLayout, then finds
 * its icon, arrow, divider and title by ID, throwing at the first one that is absent. There is no
 * inflate method, so it works only on a view that another layout already inflated, as
 * FragmentMineBinding does for its four entries.
 */
package com.cymevik.aRepayment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;

public final class ItemMineTopEntryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds the same object as rootView; bind assigns both from the one cast.
     */
    @NonNull
    public final FrameLayout containerView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    public ItemMineTopEntryBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout containerView,
                                   @NonNull ImageView iconImage,
                                   @NonNull ImageView arrowImage,
                                   @NonNull View dividerView,
                                   @NonNull TextView titleText) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemMineTopEntryBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when every child exists.
        FrameLayout containerView = (FrameLayout) rootView;

        // IDs are searched only under this rootView, which is why several entries can reuse the
        // same four IDs; the order of the checks decides which missing ID is reported.
        int id = R.id.iv_icon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_arrow;
        ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
        if (arrowImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_divider_right;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Casts rootView a second time; this cannot fail, because the cast above already
        // succeeded.
        return new ItemMineTopEntryBinding((FrameLayout) rootView, containerView,
                iconImage, arrowImage, dividerView, titleText);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
