/*
 * Gives typed access to the views of the new_mine_activity layout. It matches the fragment_mine
 * binding field for field, except that it has no scroll view. It adds a one-argument inflate for a
 * root with no parent. Either inflate builds the layout and hands its root to bind, which looks up
 * the required children by id, wraps the four top-entry tiles in nested ItemMineTopEntryBinding
 * objects, and passes everything to the constructor. A returned binding has every field set;
 * otherwise bind throws, naming the first missing id.
 */
package com.beltezo.sms.databinding;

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

import com.fenritra.base.widget.imageview.CircleImageView;
import com.cymevik.aRepayment.R;

public final class NewMineActivityBinding implements ViewBinding {
  /**
   * The view that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView configEntryRecyView;

  @NonNull
  public final ImageView profileArrowImg;

  @NonNull
  public final CircleImageView profileAvatarImg;

  @NonNull
  public final TextView profileDescTv;

  @NonNull
  public final LinearLayout profileLeftAreaView;

  @NonNull
  public final TextView profileLogoutSubTitleTv;

  @NonNull
  public final TextView profileNicknameTv;

  @NonNull
  public final FrameLayout profileNoticeContent;

  @NonNull
  public final ImageView profileNoticeImg;

  @NonNull
  public final View profileRedpointView;

  @NonNull
  public final LinearLayout profileRightAreaView;

  @NonNull
  public final RelativeLayout profileRootView;

  /**
   * A nested binding for the tile found under mineTopEntry1RootView; its fields reach that tile's
   * image, notice image, red-point view and title. The next three fields do the same for tiles 2
   * to 4.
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
  public final LinearLayout topEntryRootView;

  /**
   * Takes the references as given, with no null or type checks; bind is what guarantees that each
   * argument was found and has the declared type.
   */
  public NewMineActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView configEntryRecyView, @NonNull ImageView profileArrowImg,
      @NonNull CircleImageView profileAvatarImg, @NonNull TextView profileDescTv,
      @NonNull LinearLayout profileLeftAreaView, @NonNull TextView profileLogoutSubTitleTv,
      @NonNull TextView profileNicknameTv, @NonNull FrameLayout profileNoticeContent,
      @NonNull ImageView profileNoticeImg, @NonNull View profileRedpointView,
      @NonNull LinearLayout profileRightAreaView, @NonNull RelativeLayout profileRootView,
      @NonNull ItemMineTopEntryBinding topEntry1, @NonNull ItemMineTopEntryBinding topEntry2,
      @NonNull ItemMineTopEntryBinding topEntry3, @NonNull ItemMineTopEntryBinding topEntry4,
      @NonNull LinearLayout topEntryRootView) {
    this.rootLayout = rootView;
    this.configEntryRecyView = configEntryRecyView;
    this.profileArrowImg = profileArrowImg;
    this.profileAvatarImg = profileAvatarImg;
    this.profileDescTv = profileDescTv;
    this.profileLeftAreaView = profileLeftAreaView;
    this.profileLogoutSubTitleTv = profileLogoutSubTitleTv;
    this.profileNicknameTv = profileNicknameTv;
    this.profileNoticeContent = profileNoticeContent;
    this.profileNoticeImg = profileNoticeImg;
    this.profileRedpointView = profileRedpointView;
    this.profileRightAreaView = profileRightAreaView;
    this.profileRootView = profileRootView;
    this.topEntry1 = topEntry1;
    this.topEntry2 = topEntry2;
    this.topEntry3 = topEntry3;
    this.topEntry4 = topEntry4;
    this.topEntryRootView = topEntryRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a root with no parent. Passing null and false skips addView, and LayoutInflater
    // then has no container to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the inflated root rather than parent; if
    // attaching was requested, the next step does it.
    View root = inflater.inflate(R.layout.new_mine_activity, parent, false);
    // parent must be non-null when this is true, since parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMineActivityBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that its last value outlives a break and names the view
    // that was not found.
    int id;
    missingId: {
      // The id is set before each lookup, so at any break it holds the failing id. Lookups follow
      // this order, so if both mineProfileNicknameTv and mineTopEntryRootView are missing, the
      // message names the nickname view.
      id = R.id.mineConfigEntryRecyView;
      // The generic return is cast to the variable's type, so a view with this id but a different
      // class throws ClassCastException here, before the null check.
      RecyclerView configEntryRecyView = ViewBindings.findChildViewById(rootView, id);
      if (configEntryRecyView == null) {
        break missingId;
      }

      id = R.id.mineProfileArrowImg;
      ImageView profileArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowImg == null) {
        break missingId;
      }

      id = R.id.mineProfileAvatarImg;
      CircleImageView profileAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarImg == null) {
        break missingId;
      }

      id = R.id.mineProfileDescTv;
      TextView profileDescTv = ViewBindings.findChildViewById(rootView, id);
      if (profileDescTv == null) {
        break missingId;
      }

      id = R.id.mineProfileLeftAreaView;
      LinearLayout profileLeftAreaView = ViewBindings.findChildViewById(rootView, id);
      if (profileLeftAreaView == null) {
        break missingId;
      }

      id = R.id.mineProfileLogoutSubTitleTv;
      TextView profileLogoutSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutSubTitleTv == null) {
        break missingId;
      }

      id = R.id.mineProfileNicknameTv;
      TextView profileNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameTv == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeContent;
      FrameLayout profileNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeContent == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeImg;
      ImageView profileNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeImg == null) {
        break missingId;
      }

      id = R.id.mineProfileRedpointView;
      View profileRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (profileRedpointView == null) {
        break missingId;
      }

      id = R.id.mineProfileRightAreaView;
      LinearLayout profileRightAreaView = ViewBindings.findChildViewById(rootView, id);
      if (profileRightAreaView == null) {
        break missingId;
      }

      id = R.id.mineProfileRootView;
      RelativeLayout profileRootView = ViewBindings.findChildViewById(rootView, id);
      if (profileRootView == null) {
        break missingId;
      }

      id = R.id.mineTopEntry1RootView;
      // Each tile root is found as a plain View and bound by ItemMineTopEntryBinding.bind, which
      // searches only inside that tile. A child missing inside a tile throws from that nested bind
      // with the child's id. A tile root that is not a FrameLayout throws ClassCastException.
      View topEntry1;
      topEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry1 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry1 = ItemMineTopEntryBinding.bind(topEntry1);

      id = R.id.mineTopEntry2RootView;
      View topEntry2;
      topEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry2 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry2 = ItemMineTopEntryBinding.bind(topEntry2);

      id = R.id.mineTopEntry3RootView;
      View topEntry3;
      topEntry3 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry3 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry3 = ItemMineTopEntryBinding.bind(topEntry3);

      id = R.id.mineTopEntry4RootView;
      View topEntry4;
      topEntry4 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry4 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry4 = ItemMineTopEntryBinding.bind(topEntry4);

      id = R.id.mineTopEntryRootView;
      LinearLayout topEntryRootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntryRootView == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout still ends in
      // ClassCastException even when every child is present.
      return new NewMineActivityBinding((LinearLayout) rootView, configEntryRecyView,
          profileArrowImg, profileAvatarImg, profileDescTv, profileLeftAreaView,
          profileLogoutSubTitleTv, profileNicknameTv, profileNoticeContent, profileNoticeImg,
          profileRedpointView, profileRightAreaView, profileRootView, binding_topEntry1,
          binding_topEntry2, binding_topEntry3, binding_topEntry4, topEntryRootView);
    }
    // getResourceName gives the id's full package:type/entry name for the message; the
    // NullPointerException comes from bind itself, not from a later use of a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
