/*
 * Gets a photo for a web page from the camera or the gallery and returns it compressed and
 * Base64-encoded. buildPickPhoto shows a three-button dialog. The camera and gallery paths each
 * store the JS handler, context and size limits, request a permission, then launch an activity
 * with request code 11100 or 22200. onActivityResult compresses the captured file or chosen URI to
 * those limits, decodes it and passes the bitmap to jsCallBack, which sends it and recycles it.
 * The fields carry state from launch to result, so a new request before a result arrives
 * overwrites them.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppAlertDialog;
import unnamed.AppConfig2;
import unnamed.BitmapUtil;
import unnamed.FileProviderUtil;
import unnamed.GalleryIntentUtil;
import unnamed.PermissionListener;
import unnamed.PermissionUtil;
import unnamed.PhotoHelper;
import unnamed.PhotoPickerBridge;
import unnamed.TLogger;
import unnamed.ToastUtil;

/**
 * 从相机或者相册获取照片，并压缩后回调给 js
 */
public class PickImgFunction extends WebFunctionImpl implements PhotoPickerBridge {
    private static final String TAG = "PickImgFunction";

    //相机
    private static final int IDX_COMMAND_PICK_PHOTO_FROM_CAMERA = 0;
    //照片
    private static final int IDX_COMMAND_PICK_PHOTO_FROM_LIBRARY = 1;
    //取消
    private static final int IDX_COMMANDS_PICK_PHOTO_CANCEL = 2;
    /**
     * Taken from the JS handler by setDefaultValue; the launches and compression below rely on it
     * being set first.
     */
    private Context mContext;
    private SuiJsCallFactory.JsCallHandler mJsCall;
    // 默认图片最大宽度、高度，图片大小
    private int mMaxHeight = 920;
    private int mMaxWidth = 720;
    private int mMaxSize = 120;
    // 当前选择的图片路径
    private String mCurPicPath;

    public PickImgFunction(Context context) {
        super(context);
    }

    /**
     * 从js调用，初始化数据
     *
     * @param jsCallHandler jsCallHandler
     * @param width         压缩图片宽度
     * @param height        压缩图片高度
     * @param maxKb         压缩图片最大尺寸，单位 k
     */
    @Override
    public void buildPickPhoto(SuiJsCallFactory.JsCallHandler jsCallHandler, int width, int height, int maxKb) {
        // Stores the handler and limits first so mContext is set before the dialog builder uses
        // it.
        setDefaultValue(jsCallHandler, width, height, maxKb);

        Dialog dialog = new AppAlertDialog.Builder(mContext)
                .setTitle("选择操作")
                .setStyleThree()
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button passes the same arguments, so the chosen path runs
                        // setDefaultValue again with identical values.
                        doPickPhotoFromCameraAction(jsCallHandler, width, height, maxKb);
                    }
                })
                .setNeutralButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPickPhotoFromPhotoLibraryAction(jsCallHandler, width, height, maxKb);
                    }
                })
                .setStyleThree()
                .create();
        dialog.show();
    }

    /**
     * 设置默认数值
     *
     * @param jsCallHandler
     * @param width
     * @param height
     * @param maxKb
     */
    private void setDefaultValue(SuiJsCallFactory.JsCallHandler jsCallHandler, int width, int height, int maxKb) {
        mJsCall = jsCallHandler;
        // Every entry point calls this first; the launches below cast this context to an Activity
        // type.
        mContext = mJsCall.getContext();

        mMaxHeight = height;
        mMaxWidth = width;
        mMaxSize = maxKb;
    }

    /**
     * 通过相机拍照获得图片
     *
     * @param jsCallHandler
     * @param width         压缩图片宽度
     * @param height        压缩图片高度
     * @param maxKb         压缩图片最大尺寸，单位 k
     * @return 当前图片路径
     */
    @Override
    public String doPickPhotoFromCameraAction(SuiJsCallFactory.JsCallHandler jsCallHandler, final int width, final int height, final int maxKb) {
        setDefaultValue(jsCallHandler, width, height, maxKb);
        AppConfig2 appConfig = new AppConfig2.Builder()
                .setContext(mContext)
                .addItem(Manifest.permission.CAMERA)
                .setHandler(new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull String[] permission) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its full-size output to this temp file through a
                        // FileProvider URI, and the saved absolute path is what the result step
                        // compresses.
                        File img = PhotoHelper.createTempPhotoFile();
                        mCurPicPath = img.getAbsolutePath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.toUri(mContext, img));
                        ((BaseResultActivity) mContext).startActivityForResult(intent, 11100);
                    }

                    @Override
                    public void onDenied(@NonNull String[] permission) {
                        // A denied camera permission is answered with code 1 so the page hears
                        // back.
                        if (mJsCall != null) {
                            mJsCall.respond(false, 1, "获取相机权限失败", "");
                        }
                    }
                })
                .build();
        PermissionUtil.request(appConfig);
        // Returns mCurPicPath as it stands when the permission request returns; it holds the new
        // path only if onGranted has already run.
        return mCurPicPath;
    }

    /**
     * 从相册选择获得图片
     *
     * @param jsCallHandler
     * @param width         压缩图片宽度
     * @param height        压缩图片高度
     * @param maxKb         压缩图片最大尺寸，单位 k
     */
    @Override
    public void doPickPhotoFromPhotoLibraryAction(SuiJsCallFactory.JsCallHandler jsCallHandler, final int width, final int height, final int maxKb) {
        setDefaultValue(jsCallHandler, width, height, maxKb);
        AppConfig2 appConfigStorage = new AppConfig2.Builder()
                .setContext(mContext)
                .addItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setHandler(new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull String[] permission) {
                        // A context that is not an Activity launches nothing and sends no reply.
                        if (mContext instanceof Activity) {
                            Intent intent = GalleryIntentUtil.createGalleryIntent();
                            // Always show the chooser (if there are multiple options available)
                            try {
                                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "选择照片"),
                                        22200);
                            } catch (ActivityNotFoundException e) {
                                TLogger.logErrorThrowable("其他", "base", TAG, e);
                                ToastUtil.show("未找到图片浏览器");
                                // Both catch branches show a toast and answer with code 1 and the
                                // same text.
                                mJsCall.respond(false, 1, "未找到图片浏览器", "");
                            } catch (Exception e1) {
                                ToastUtil.show("未知错误");
                                mJsCall.respond(false, 1, "未知错误", "");
                            }
                        }
                    }

                    @Override
                    public void onDenied(@NonNull String[] permission) {
                        ToastUtil.show("卡牛使用存储权限权限来访问您的相册，在\"权限\"中开启\"存储\"权限，以正常使用卡牛。");
                        if (mJsCall != null) {
                            mJsCall.respond(false, 1, "获取存储权限失败", "");
                        }
                    }
                })
                .build();

        // Write-storage permission gates the gallery launch; its outcome arrives through the
        // listener above.
        PermissionUtil.request(appConfigStorage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mJsCall == null || mJsCall.getContext() == null) {
            return;
        }

        // Any non-OK result, such as a cancelled camera or gallery, sends no reply.
        if (Activity.RESULT_OK == resultCode) {
            String picPath;
            switch (requestCode) {
                case 11100: //来自相机
                    // Without a stored path the camera result is ignored with no reply.
                    if (!TextUtils.isEmpty(mCurPicPath)) {
                        //压缩图片
                        picPath = PhotoHelper.compressPath(mContext, mCurPicPath, mMaxWidth, mMaxHeight, mMaxSize);

                        // An empty path from compression sends nothing, but the stored path is
                        // still cleared below.
                        if (!TextUtils.isEmpty(picPath)) {
                            Bitmap bitmap = BitmapUtil.decodeFile(picPath);
                            jsCallBack(bitmap);
                        }

                        mCurPicPath = null;
                    }
                    break;

                case 22200: //来自相册
                    // A missing Intent ends handling with no reply.
                    if (data == null) {
                        return;
                    }

                    Uri uri = data.getData();
                    if (uri != null) {
                        //压缩图片
                        picPath = PhotoHelper.compressUri(mContext, uri, mMaxWidth, mMaxHeight, mMaxSize);

                        // On this path a failed compression shows a toast instead of replying, so
                        // the page gets no answer.
                        if (!TextUtils.isEmpty(picPath)) {
                            Bitmap bitmap = BitmapUtil.decodeFile(picPath);
                            jsCallBack(bitmap);

                            mCurPicPath = null;
                        } else {
                            ToastUtil.show("图片路径获取失败，请重试");
                        }
                    }


                    break;
            }
        }
    }

    /**
     * Puts the Base64 text under imageBase64 and replies with code 0; a JSON error is answered
     * with code 1. The finally block recycles a non-null bitmap whatever the outcome, so its pixel
     * memory is released after the reply.
     */
    private void jsCallBack(Bitmap bitmap) {
        try {
            JSONObject result = new JSONObject();
            result.put("imageBase64", BitmapUtil.toBase64(bitmap));
            mJsCall.respond(true, 0, "成功", result);
        } catch (JSONException e) {
            mJsCall.respond(false, 1, e.getMessage(), "");
            TLogger.logErrorThrowable("其他", "base", TAG, e);
        } finally {
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }
}
