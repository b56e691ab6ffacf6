package unnamed;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the device's DeviceInfo (model, system, network, screen) to the app's backend
 * (UrlConfig.statUrl + "device/upload") in the background.
 */
public final class DeviceInfoUploader {
    private DeviceInfoUploader() {
    }

    public static void uploadDeviceInfoAsync() {
        Observable.runAsync(DeviceInfoUploader::upload);
    }

    private static void upload() {
        try {
            JSONObject json = new JSONObject();
            json.put("platform", DeviceInfo.getPlatform());
            json.put("systemVersion", DeviceInfo.getSystemVersion());
            json.put("model", DeviceInfo.getModel());
            json.put("networkType", DeviceInfo.getNetworkType());
            json.put("resolution", DeviceInfo.getResolution());
            json.put("udid", DeviceInfo.getUdid());
            RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json"));
            Request request = new Request.Builder().url(UrlConfig.statUrl + "device/upload").post(body).build();
            try (Response ignored = new OkHttpClient().newCall(request).execute()) {
                TLogger.debug("DeviceInfoUploader", "upload: " + ignored.code());
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "DeviceInfoUploader", e);
        }
    }
}
