/*
 * Gives typed access to the views of the fragment_mine layout. inflate builds the layout under an
 * optional parent and hands its root to bind. bind looks up each required child by resource id,
 * wraps the four top-entry tiles in nested ItemMineTopEntryBinding objects, and passes everything
 * to the constructor in one step. The result exposes the found views as public final fields, and
 * getRoot returns the root LinearLayout. bind either returns a binding with every field set or
 * throws, naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.base.widget.imageview.CircleImageView;
import com.cymevik.aRepayment.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to LinearLayout; getRoot returns this
   * reference unchanged.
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

  @NonNull
  public final NestedScrollView mineScrollView;

  /**
   * A nested binding, not a view. Its root is the child found under mineTopEntry1RootView, and its
   * own fields reach that tile's image, notice image, red-point view and title; topEntry2 to
   * topEntry4 follow the same pattern with their own root ids.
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
   * Stores each reference as given, with no null or type checks and no lookups. bind is the path
   * that guarantees every argument was found and has the declared type, so code that calls this
   * directly must supply those guarantees itself.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView configEntryRecyView, @NonNull ImageView profileArrowImg,
      @NonNull CircleImageView profileAvatarImg, @NonNull TextView profileDescTv,
      @NonNull LinearLayout profileLeftAreaView, @NonNull TextView profileLogoutSubTitleTv,
      @NonNull TextView profileNicknameTv, @NonNull FrameLayout profileNoticeContent,
      @NonNull ImageView profileNoticeImg, @NonNull View profileRedpointView,
      @NonNull LinearLayout profileRightAreaView, @NonNull RelativeLayout profileRootView,
      @NonNull NestedScrollView mineScrollView, @NonNull ItemMineTopEntryBinding topEntry1,
      @NonNull ItemMineTopEntryBinding topEntry2, @NonNull ItemMineTopEntryBinding topEntry3,
      @NonNull ItemMineTopEntryBinding topEntry4, @NonNull LinearLayout topEntryRootView) {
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
    this.mineScrollView = mineScrollView;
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
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the layout's own root rather than parent,
    // while a non-null parent still supplies matching layout parameters. Attaching is then done by
    // hand, so bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent is marked nullable, but when attachToParent is true a null parent makes
    // parent.addView throw NullPointerException, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views one at a time in a fixed order and stops at the first one that is
   * missing. The order only decides which id the error names: if both mineProfileArrowImg and
   * mineSv are absent, the message names the arrow image.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and
    // identifies the view that was not found.
    int id;
    // The labeled block acts as a forward jump: every break missingId skips the return and lands
    // on the error path after the block.
    missingId: {
      // The id is written before each lookup, never after, so at any break it still holds the id
      // of the view that failed.
      id = R.id.mineConfigEntryRecyView;
      // findChildViewById is generic, so the declared variable type is enforced by a cast. A view
      // that has this id but is not a RecyclerView throws ClassCastException here, before the null
      // check is reached.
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

      id = R.id.mineSv;
      NestedScrollView mineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mineScrollView == null) {
        break missingId;
      }

      id = R.id.mineTopEntry1RootView;
      // The tile root is found as a plain View and given to ItemMineTopEntryBinding.bind, which
      // searches only inside that tile. A child missing inside the tile therefore throws from the
      // nested bind with the child's id, not with mineTopEntry1RootView.
      View topEntry1;
      topEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry1 == null) {
        break missingId;
      }
      // The nested bind casts the tile root to FrameLayout before any lookup, so a tile root of
      // another view type fails with ClassCastException.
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

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // passes every id check and then throws ClassCastException here.
      return new FragmentMineBinding((LinearLayout) rootView, configEntryRecyView, profileArrowImg,
          profileAvatarImg, profileDescTv, profileLeftAreaView, profileLogoutSubTitleTv,
          profileNicknameTv, profileNoticeContent, profileNoticeImg, profileRedpointView,
          profileRightAreaView, profileRootView, mineScrollView, binding_topEntry1, binding_topEntry2,
          binding_topEntry3, binding_topEntry4, topEntryRootView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message. The NullPointerException is raised here in bind, not later when a null field would
    // be used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
