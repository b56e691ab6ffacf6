/*
 * Holds typed references to the views of the new_mine_activity layout, including four nested
 * ItemMineTopEntryBinding objects. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each required descendant by id in a fixed order and hands them all to the
 * constructor. If any lookup returns null, bind throws a NullPointerException naming that
 * resource, so it never returns a partly filled binding. The root is cast to LinearLayout, so the
 * layout's top element must be one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.widget.imageview.CircleImageView;

public final class NewMineActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * topEntry1 to topEntry4 are nested bindings. Each is made by ItemMineTopEntryBinding.bind from
   * the view found under its own mineTopEntryNRootView id, so each entry keeps its own set of
   * child views.
   */
  @NonNull
  public final ItemMineTopEntryBinding topEntry1;

  @NonNull
  public final ItemMineTopEntryBinding topEntry2;

  @NonNull
  public final ItemMineTopEntryBinding topEntry3;

  @NonNull
  public final ItemMineTopEntryBinding topEntry4;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Stores each argument as given and does no null checks. bind is the path that guarantees every
   * view was found before this is called.
   */
  public NewMineActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView iconImage,
      @NonNull CircleImageView avatarImage, @NonNull TextView nameText,
      @NonNull LinearLayout infoLayout, @NonNull TextView subtitleText,
      @NonNull TextView balanceText, @NonNull FrameLayout bannerContainer,
      @NonNull ImageView settingsIcon, @NonNull View divider, @NonNull LinearLayout menuLayout,
      @NonNull RelativeLayout headerLayout, @NonNull ItemMineTopEntryBinding topEntry1,
      @NonNull ItemMineTopEntryBinding topEntry2, @NonNull ItemMineTopEntryBinding topEntry3,
      @NonNull ItemMineTopEntryBinding topEntry4, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
    this.bannerContainer = bannerContainer;
    this.settingsIcon = settingsIcon;
    this.divider = divider;
    this.menuLayout = menuLayout;
    this.headerLayout = headerLayout;
    this.topEntry1 = topEntry1;
    this.topEntry2 = topEntry2;
    this.topEntry3 = topEntry3;
    this.topEntry4 = topEntry4;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so bind always receives the inflated
    // root rather than the parent. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_mine_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMineActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if mineProfileDescTv is absent, the break happens with id equal to
    // R.id.mineProfileDescTv. Every id looked up before it was found, and no id after it is
    // checked.
    missingId: {
      id = R.id.mineConfigEntryRecyView;
      // findChildViewById searches the views below rootView, not rootView itself, so each required
      // view may sit at any depth under the root.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mineProfileArrowImg;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.mineProfileAvatarImg;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mineProfileDescTv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mineProfileLeftAreaView;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mineProfileLogoutSubTitleTv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.mineProfileNicknameTv;
      // balanceText holds the view whose id is mineProfileNicknameTv. The field names here do not
      // follow the ids, so use the id when editing the layout.
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeContent;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeImg;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.mineProfileRedpointView;
      // divider is typed only as View and holds the view with id mineProfileRedpointView, so any
      // widget class works under that id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mineProfileRightAreaView;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.mineProfileRootView;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.mineTopEntry1RootView;
      // Found as a plain View because only its binding is kept; the nested
      // ItemMineTopEntryBinding, not this View, is what reaches the constructor.
      View topEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry1 == null) {
        break missingId;
      }
      // The entry is bound straight after its root is found, so any failure raised by
      // ItemMineTopEntryBinding.bind surfaces before the remaining ids below are checked.
      ItemMineTopEntryBinding binding_topEntry1 = ItemMineTopEntryBinding.bind(topEntry1);

      id = R.id.mineTopEntry2RootView;
      View topEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry2 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry2 = ItemMineTopEntryBinding.bind(topEntry2);

      id = R.id.mineTopEntry3RootView;
      View topEntry3 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry3 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry3 = ItemMineTopEntryBinding.bind(topEntry3);

      id = R.id.mineTopEntry4RootView;
      View topEntry4 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry4 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry4 = ItemMineTopEntryBinding.bind(topEntry4);

      id = R.id.mineTopEntryRootView;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast runs only after all child lookups succeed. A root of any type other than
      // LinearLayout throws a ClassCastException here instead of the missing-view error.
      return new NewMineActivityBinding((LinearLayout) rootView, recyclerView, iconImage,
          avatarImage, nameText, infoLayout, subtitleText, balanceText, bannerContainer,
          settingsIcon, divider, menuLayout, headerLayout, binding_topEntry1, binding_topEntry2,
          binding_topEntry3, binding_topEntry4, footerLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message, and it throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
