/*
 * Saves an image, given as a URL or as base64 text, into the device gallery and reports the
 * outcome by toast and SaveResultListener. saveAsync runs saveImage through
 * Observable.fromCallable. saveImageToGallery writes the file into CachePaths.imageDir and inserts
 * it into MediaStore. onSaveResult then judges success by whether savedUrl is non-empty.
 * imageFile, savedUrl and failureNotified carry state from the save step to the result step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.Md5Digest;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 保存图片到相册
 */
public class SavePhotoToGalleryTask {
    public String imageUrl;
    public String savedUrl;
    public File imageFile;
    public SaveResultListener listener;
    /**
     * Set when the exception path has already called onFailure, so onSaveResult does not call it a
     * second time.
     */
    private boolean failureNotified;

    public SavePhotoToGalleryTask(@NonNull String url) {
        this.imageUrl = url;
    }

    public SavePhotoToGalleryTask(@NonNull String imageUrl, SaveResultListener listener) {
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    public interface SaveResultListener{
        void onSuccess();
        void onFailure();
    }

    /**
     * 删除图片文件
     */
    public final void deleteImageFile() {
        StoragePaths.deleteFile(imageFile);
    }

    /**
     *	异步保存图片到手机相册
     */
    public void saveAsync(){
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return saveImage();
            }
        })
        .subscribe(new SimpleObserver<Object>(){
            @Override
            public void onNext(Object o) {
                // The emitted value is ignored. Its arrival alone triggers result handling.
                onSaveResult();
            }

        });
    }


    /**
     * 保存图片到手机相册
     */
    public final void saveImageToGallery(){
        failureNotified = false;
        try {
            String base64md5 = Md5Digest.md5(imageUrl);
            // The current time in the name makes each save a new file, so the exists check usually
            // fails and the image is fetched again.
            String imgname = System.currentTimeMillis() + base64md5 + ".jpg";
            StoragePaths.ensureDirs();
            imageFile = new File(CachePaths.imageDir + imgname);
            //文件不存在或不是图片时重新获取
            if (!imageFile.exists() || !FileUtils.isImageFile(imageFile)){
                deleteImageFile();
                // The prefix test also matches https. Anything else is decoded as base64 into the
                // file.
                if(imageUrl.startsWith("http")){
                    DelegatingHttpRequest.getSharedInstance().download(imageUrl, imageFile);
                } else {
                    //转码成图片
                    FileUtils.base64ToFile(imageUrl, imageFile);
                }
            }
            //把文件插入到系统图库
            Context context = AppContext.getContext();
            // insertImage yields null when the insert fails, and onSaveResult treats that as
            // failure.
            savedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imgname, "examplesoft saved image");
            //保存图片后发送广播通知更新数据库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "SavePhotoToGalleryTask", e);
            failureNotified = true;
            deleteImageFile();
            if (listener != null){
                listener.onFailure();
            }
        }
    }

    private ValueBox<Object> saveImage() throws Exception{
        saveImageToGallery();
        return ValueBox.of(null);
    }

    /**
     *	根据保存结果展示对应提示
     */
    public final void onSaveResult() {
        // An empty savedUrl means failure, so the partial file is deleted. onFailure fires here
        // only if the exception path has not already fired it.
        if (StringUtil.isEmpty(savedUrl)) {
            deleteImageFile();
            ToastUtil.show("图片保存失败");
            if (listener != null && !failureNotified){
                listener.onFailure();
            }

        } else {
            ToastUtil.show("图片保存成功");
            if (listener != null){
                listener.onSuccess();
            }
        }
    }


}
