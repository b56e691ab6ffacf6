/*
 * Fetches an image verification code as a Bitmap through one shared service instance. The request
 * posts a fixed register_type form field together with the common and built parameters.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.HashMap;

public class VerifyCodeService extends BaseAccountService {
    public static VerifyCodeService instance;

    public synchronized static VerifyCodeService getInstance(){
        // Created lazily under the class lock, so concurrent first calls get the same instance.
        if(instance == null){
            instance = new VerifyCodeService();
        }
        return instance;
    }

    public Bitmap getVerifyCodeBitmap(int width, int height){
        Bitmap bitmap = null;
        TLogger.logDebug("VerifyCodeWebService", "===> 获取图形验证码");
        String url = ApiUrls.emailImageCodeUrl;
        HashMap<String,String> formData = new HashMap<>();
        formData.put("register_type","third_email");

        HashMap<String,String> params = buildCommonParams();
        // putAll lets keys from buildParams("1") overwrite common keys with the same name.
        params.putAll(buildParams("1"));
        try (
                HttpResponse response = request(url, formData,params)
        ){
            // An unsuccessful response returns null, and so does any exception; try-with-resources
            // closes the response and the stream in every case.
            if(!response.isSuccessful())
                return bitmap;

            try(InputStream inputStream = response.body().byteStream()) {
                bitmap = BitmapUtil.decodeBitmap(inputStream, width, height);
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", "VerifyCodeWebService", e);
        }
        return bitmap;
    }
}
