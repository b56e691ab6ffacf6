/*
 * Binds one top-entry tile whose root is a FrameLayout holding an image, a notice image, a
 * red-point view and a title. It has no inflate method: the enclosing bindings find each tile's
 * root by id and pass it to bind. bind looks the four children up only inside that tile, so
 * several tiles can share the same child ids. It returns a fully populated binding or throws with
 * the name of the first missing id.
 */
package com.beltezo.sms.databinding;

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
  public final FrameLayout rootLayout;

  /**
   * Refers to the same FrameLayout object as rootLayout, because bind passes the cast root for
   * both constructor parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView entryImg;

  @NonNull
  public final ImageView entryNoticeImg;

  @NonNull
  public final View entryRedpointView;

  @NonNull
  public final TextView entryTitleTv;

  public ItemMineTopEntryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull ImageView entryImg, @NonNull ImageView entryNoticeImg,
      @NonNull View entryRedpointView, @NonNull TextView entryTitleTv) {
    this.rootLayout = rootView;
    this.rootFrame = rootFrame;
    this.entryImg = entryImg;
    this.entryNoticeImg = entryNoticeImg;
    this.entryRedpointView = entryRedpointView;
    this.entryTitleTv = entryTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMineTopEntryBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when every child is present.
    FrameLayout rootFrame = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.mineTopEntryImg;
      ImageView entryImg = ViewBindings.findChildViewById(rootView, id);
      if (entryImg == null) {
        break missingId;
      }

      id = R.id.mineTopEntryNoticeImg;
      ImageView entryNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (entryNoticeImg == null) {
        break missingId;
      }

      id = R.id.mineTopEntryRedpointView;
      View entryRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (entryRedpointView == null) {
        break missingId;
      }

      id = R.id.mineTopEntryTitleTv;
      TextView entryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (entryTitleTv == null) {
        break missingId;
      }

      return new ItemMineTopEntryBinding(rootFrame, rootFrame, entryImg, entryNoticeImg,
          entryRedpointView, entryTitleTv);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
