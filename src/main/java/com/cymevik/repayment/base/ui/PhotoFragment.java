/*
 * Shows one image, dismisses the screen on a tap and offers saving on a long press. newInstance
 * writes the image string into the arguments bundle the constructor guarantees, and onAttach reads
 * it back. If the host activity implements ImageSaveListener, it becomes the save callback.
 * onViewCreated loads the image with Glide, hides the progress bar when the drawable is ready, and
 * wires the long-press dialog and the tap handler.
 */
package com.cymevik.repayment.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.cymevik.repayment.base.ui.base.BaseFragment;
import com.cymevik.repayment.base.widget.imageview.PhotoImageView;

import unnamed.ChoiceDialog;
import unnamed.ImageSaveListener;
import unnamed.LayoutRes4;
import unnamed.OptionsFactory;
import unnamed.ResourceIds;
import unnamed.SizedTarget;
import unnamed.ViewUtils;

// ========================================== 图片预览Fragment：单击关闭，长按保存 ==========================================
public class PhotoFragment extends BaseFragment {
    /**
     * Restored from the arguments in onAttach, so it survives fragment recreation.
     */
    public String photoUrl;
    /**
     * Stays null when the host does not implement ImageSaveListener; choosing save then does
     * nothing.
     */
    public ImageSaveListener callback;

    // 无参构造（必须保留，fragment重建需要）
    public PhotoFragment() {
        // Guarantees an arguments bundle so newInstance can write into it and onAttach can read
        // from it.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    public static PhotoFragment newInstance(@NonNull String photoUrl) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            bundle.putString("photoUrl", photoUrl);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so photoUrl is set before onViewCreated starts the load.
        this.photoUrl = getArguments().getString("photoUrl");
        if (getActivity() instanceof ImageSaveListener) {
            callback = (ImageSaveListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the parent.
        View content = inflater.inflate(LayoutRes4.photo_fragment, parent, false);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoImageView imageView = view.findViewById(ResourceIds.scale_img);
        ProgressBar progressBar = view.findViewById(ResourceIds.progress);

        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than this fragment's.
        Glide.with(hostContext.getApplicationContext())
                .load(photoUrl).apply(new OptionsFactory().build())
                .into(new SizedTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The progress bar is hidden only when a drawable arrives.
                        ViewUtils.hide(progressBar);
                        imageView.setImageDrawable(resource);
                    }
                });

        // ========== 图片事件：长按、单击 ==========
        // 长按：保存图片
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ChoiceDialog dialog = new ChoiceDialog(hostContext, "保存到图库", new String[]{"保存图片", "取消"});
                dialog.setOnChoiceListener(new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int i) {
                        // Index 0 is the save option; index 1, cancel, only closes the dialog.
                        if (i == 0) {
                            if (callback != null) {
                                callback.saveImage(photoUrl);
                            }
                        }
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the click handler that finishes the
                // activity does not also fire.
                return true;
            }
        });

        // 单击：仅结束当前Activity（关闭图片预览）
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers the case where no host activity is available when the tap
                // arrives.
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        });
    }
}
