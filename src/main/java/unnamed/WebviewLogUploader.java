/*
 * Records web page load failures and uploads them. logLoadError builds a LogEntry from the failed
 * URL and starts uploadLogAsync. uploadLog writes the entry as JSON to a new file in the log
 * directory and zips that directory into data.zip unless a zip already exists. It then posts the
 * zip as a multipart form, deletes the log directory only on a true response, and deletes the zip
 * after the attempt, so log files from failed uploads go into the next zip.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenritra.encrypt.DefaultCrypt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集 webview 加载错误的 log 并上传
 */
public class WebviewLogUploader {
    // webview log 压缩包路径
    public static final String LOG_ZIP_PATH = CachePaths.baseDir + "data.zip";
    /**
     * Static value read by buildLogJson; nothing in this class assigns it.
     */
    public static long lastServerTime;

    /**
     * 搜集h5加载错误的log
     *
     * @param url 加载失败的url
     */
    public static void logLoadError(String url, int errorCode, String stateMsg) {
        TLogger.logDebug("WebviewLogAgent", "Load Failed url: " + url);
        // TextUtils.isEmpty treats null and empty alike, so neither is uploaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.endsWith("favicon.ico")) {
            // 忽略 favicon 的加载失败
            return;
        }
        LogEntry logEntry = new LogEntry();
        String[] url_params = null;
        // Splits on every '?': a?b=1 gives url a and params b=1; a?b?c gives three parts, so
        // params is empty here while the error report below uses b; a? gives one part, since split
        // drops trailing empty strings.
        if (url.contains("?")) {
            url_params = url.split("\\?");
            logEntry.setUrl(url_params[0]);
            logEntry.setUrlParams(url_params.length == 2 ? url_params[1] : "");
        } else {
            logEntry.setUrl(url);
        }
        logEntry.setStateMsg(stateMsg);
        logEntry.setStatusCode(errorCode + "");
        logEntry.setTimestamp(DeviceInfo.getTimestamp());
        uploadLogAsync(logEntry);
        // Only URLs containing either of two host markers, and not the platformIcon static path,
        // also get an error report carrying the URL parts and state.
        if ((StringUtils.contains(url, "acmecard") || StringUtils.contains(url, "acmesoft")) && !StringUtils.contains(url, "onlineLoanH5/static/platformIcon")) {
            Map<String, String> errinfo = new HashMap<>();
            errinfo.put("errorInfo", logEntry.toString());
            errinfo.put("url", url_params != null ? url_params[0] : url);
            errinfo.put("urlParamter", url_params != null && url_params.length != 1 ? url_params[1] : "");
            errinfo.put("stateMsg", stateMsg);
            errinfo.put("stateCode", errorCode + "");
            errinfo.put("timeStamp", DeviceInfo.getTimestamp() + "");
            TLogger.logErrorWithExtras("其他", "base", "WebviewLogAgent", "网页加载错误", errinfo);
        }
    }

    /**
     * Creates the log directory if needed and joins logDir, the name and .log with no separator
     * added: 123 gives logDir + 123.log.
     */
    public static String buildLogFilePath(String str) {
        File localFile = new File(CachePaths.logDir);
        if (!localFile.exists())
            localFile.mkdirs();
        return CachePaths.logDir + str + ".log";
    }

    /**
     * The sleep blocks whichever thread runs uploadLog. If a put fails, the error is logged and
     * the partly filled object is still returned; sessionId is always empty.
     */
    public static JSONObject buildLogJson(LogEntry logEntry) {
        JSONObject json = new JSONObject();
        JSONArray logInfos = new JSONArray();
        // 等待 5 秒
        ThreadUtil.sleepSafely(5000);
        TLogger.logDebug("WebviewLogAgent", "服务器时间:" + DateUtils2.format2(new Date(lastServerTime), "yyyy/MM/dd HH:mm:ss:SS"));
        TLogger.logDebug("WebviewLogAgent", "本地的时间:" + DateUtils2.format2(new Date(System.currentTimeMillis()), "yyyy/MM/dd HH:mm:ss:SS"));
        // 尚无服务器时间时取本地时间
        long timestamp = lastServerTime;
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        // Replaces the timestamp set in logLoadError with lastServerTime, or the local time when
        // none is recorded. This method never changes lastServerTime.
        logEntry.setTimestamp(timestamp);//将最新的时间戳和log绑定
        TLogger.logDebug("WebviewLogAgent", "Generate json: " + logEntry);
        logInfos.put(logEntry.toJson());
        try {
            json.put("udid", AppDataCache.Companion.getUdid());
            json.put("token", DefaultCrypt.encrypt(ProviderRouterTest.getMainProvider().getPushToken()));
            json.put("sessionId", "");
            json.put("account", UserSession.getCurrentUserName());
            json.put("platform", DeviceInfo.getPlatform());
            json.put("systemVer", DeviceInfo.getSystemVersion());
            json.put("productName", DeviceInfo.getProductName());
            json.put("productVersion", AppVersion.getVersionName());
            json.put("phoneModel", Build.BRAND + "-" + Build.MODEL);
            json.put("logInfos", logInfos);
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", "WebviewLogAgent", e);
        }
        TLogger.logDebug("WebviewLogAgent", json.toString());
        return json;
    }

    /**
     * When data.zip is left from an earlier attempt, it is sent as is and the file just written is
     * not in it; that file stays in the log directory until a later successful upload. Only a
     * response that parses as true, ignoring case, counts as success.
     */
    public static Object uploadLog(LogEntry logEntry) // 上传文件到服务器
            throws Exception {
        writeLogFile(logEntry);
        File file = new File(LOG_ZIP_PATH);
        if (!file.exists()) {
            zipLogs();
        }
        if (file.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            MediaType mp_mediaType = MultipartBody.FORM;
            MultipartBody.Builder formBuilder = builder.setType(mp_mediaType);
            formBuilder.addFormDataPart("file", file.getName(), RequestBodies.create(mp_mediaType, file));
            try {
                String str = DelegatingHttpRequest.getSharedInstance().postMultipartText(UrlConfig2.getInstance().getFileUploadUrl(), formBuilder.build(), new HashMap<String, String>());
                if (Boolean.parseBoolean(str)) {
                    TLogger.logDebug("WebviewLogAgent", "upload log success");
                    FileUtils.deleteDirectory(CachePaths.logDir);
                } else {
                    TLogger.logDebug("WebviewLogAgent", "log upload error, result: " + str);
                }
            } catch (Exception exception1) {
                TLogger.logErrorThrowable("其他", "base", "WebviewLogAgent", exception1);
            }
            file.delete();
        }
        return ValueBox.of(null);
    }

    /**
     * FileNotFoundException is logged at debug level and other failures as errors; uploadLog then
     * uploads only if the zip file exists.
     */
    public static void zipLogs() {
        try {
            FileDownloader.zipDirectory(CachePaths.logDir, new File(LOG_ZIP_PATH));
        } catch (FileNotFoundException ex) {
            TLogger.logDebug("WebviewLogAgent", Log.getStackTraceString(ex));
        } catch (Exception e1) {
            TLogger.logErrorThrowable("其他", "base", "WebviewLogAgent", e1);
        }
    }

    /**
     * Names the file after the current millisecond, so two calls in the same millisecond share a
     * name and the second deletes the first's file before writing. The writer is closed in finally
     * even when serializing or writing fails.
     */
    public static void writeLogFile(LogEntry logEntry) {
        FileWriter fileWritter = null;
        try {
            String str = buildLogFilePath(String.valueOf(System.currentTimeMillis()));
            File file = new File(str);

            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                fileWritter = new FileWriter(file);
                String content = buildLogJson(logEntry).toString();
                fileWritter.write(content);
                fileWritter.flush();
            }

        } catch (IOException ioExp) {
            TLogger.logErrorThrowable("其他", "base", "WebviewLogAgent", ioExp);

        } finally {
            if (fileWritter != null) {
                try {
                    fileWritter.close();
                } catch (IOException ioExp) {
                    TLogger.logErrorThrowable("其他", "base", "WebviewLogAgent", ioExp);
                }
            }
        }
    }


    /**
     * Hands uploadLog to Observable.fromCallable with an empty SimpleObserver, so its result is
     * discarded; the class lock is held only while this call runs.
     */
    public synchronized static void uploadLogAsync(LogEntry logEntry) {
        Observable.fromCallable(() -> uploadLog(logEntry)).subscribe(new SimpleObserver<>());
    }
}
