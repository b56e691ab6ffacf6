/*
 * Stores analytics events in a local database and uploads them in batches over HTTP. addLogEvent
 * hands an event to a background AddEventTask. That task finds the event's DAO through
 * EventDaoManager, inserts the row, and asks canSend whether to start an UploadTask. UploadTask
 * builds batches from the shared static UploadWorker and posts each as multipart. On HTTP 200 it
 * records the upload time and drops the sent rows, looping until canSend refuses or a batch fails.
 * getCountParam builds the settings every DAO is constructed with, and uploadData separately posts
 * one log string encoded with a random one-byte key.
 */
package com.cymevik.repayment.base.analytis.count;

import android.app.AlarmManager;

import java.util.HashMap;
import java.util.Random;

import com.zenlanix.bigdatalog.dao.AbstractDao;
import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;

import unnamed.AppContext;
import unnamed.AppDataCache;
import unnamed.AppUtils;
import unnamed.AppVersion;
import unnamed.StatisticsConfig;
import unnamed.DelegatingHttpRequest;
import unnamed.DeviceInfo;
import unnamed.HttpResponse;
import unnamed.LogListener;
import unnamed.LoginState;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import unnamed.NamedBytes;
import unnamed.NetworkUtils;
import unnamed.ThreadUtils;
import unnamed.TLogger;
import unnamed.UploadRequestBuilder;
import unnamed.UploadWorker;
import unnamed.UrlConfig2;
import unnamed.UserSession;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import unnamed.PushConfig;
import io.reactivex.schedulers.Schedulers;

public class Count extends StatisticsConfig {
    private static final String TAG = "Count";

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "bigDataLog";

    /**
     * 数据库当前版本
     */
    private static final int DATABASE_VERSION = 20;

    /**
     * 当前实例化
     */
    private static final UploadWorker mWorker = new UploadWorker();

    /**
     * 数据不超过20条且距上次上传不足一天时，就不上传了
     */
    private static final int UPLOAD_MIN_NUMBER = 20;

    /**
     * 强制上传时，非wifi环境下数据达到100条不上传
     */
    private static final int SEND_AS_POSSIBLE_MAX_LIMIT = 100;

    /**
     * 注册所有事件dao
     */
    static {
        // Runs once when Count is loaded. Every DAO in EventDaoManager's static map is registered
        // with the shared worker before any task reads pending counts or builds a batch.
        mWorker.register(new EventDaoManager().getRegisterEventDao());
    }

    /**
     * 添加事件
     *
     * @param event 事件
     */
    public static void addLogEvent(BaseCommonData event) {
        // Adds no checks of its own, so every event passed here is queued with forceSend set to
        // true by the next method.
        addLogEventAfterTrySend(event);
    }

    /**
     * 添加事件
     *
     * @param event 事件
     */
    public static void addLogEventAfterTrySend(BaseCommonData event) {
        // Null events and events failing isLegal are dropped without logging. Accepted events go
        // to ThreadUtils, so the insert and any follow-up upload happen off the caller's thread.
        if (event != null && event.isLegal()) {
            ThreadUtils.execute(new AddEventTask(event, true));
        }
    }

    /**
     * 获取数据库配置
     *
     * @return 数据库配置
     */
    public static DatabaseConfig getCountParam() {
        // Each call builds a new DatabaseConfig with new anonymous listeners. Each DAO constructor
        // and each UploadTask batch call this.
        DatabaseConfig param = new DatabaseConfig();
        // 推送配置
        param.pushConfig = new PushConfig() {

            @Override
            public String getChannel() {
                return AppVersion.getVersionName();
            }

            @Override
            public String getToken() {
                return DeviceInfo.getDeviceId();
            }

            @Override
            public String getAlias() {
                // ActionDao uses this value as the default for the t_system_name column it adds
                // when upgrading from version 3.
                return DeviceInfo.getDeviceModel();
            }

            @Override
            public boolean isEnabled() {
                // Returns false only when debug mode is on and a user is logged in. A non-debug
                // build returns true whether or not anyone is logged in.
                return !AppUtils.isDebugMode() || !LoginState.isLoggedIn();
            }

            @Override
            public String getRegion() {
                return AppDataCache.Companion.getUdid();
            }
            @Override
            public String getProductName() {
                return DeviceInfo.getProductName();
            }

        };
        param.context = AppContext.getContext();
        // Every DAO receives this number through the config. The onUpgradeTable switches in
        // ActionDao and ProductCapacityDao key their steps by old version numbers up to this
        // value.
        param.version = DATABASE_VERSION;
        param.databaseName = DATABASE_NAME;
        // 增加数据库映射对象
        param.daoManager = new EventDaoManager();

        // Storage-layer errors go to TLogger's error channel. Debug lines are always tagged with
        // this class's TAG, whatever tag the caller supplies.
        param.logger = new LogListener() {

            @Override
            public void onError(String msg, Exception e) {
                TLogger.logErrorThrowable("\u5176\u4ed6", "base", msg, e);
            }

            @Override
            public void debug(String tag, String msg) {
                TLogger.logDebug(TAG, msg);
            }
        };
        return param;
    }

    /**
     * 发送任务基类
     */
    public abstract static class BaseSendTask implements Runnable {

        /**
         * 是否能发送
         *
         * @param isForceSend 是否强制发送
         * @return true可以发送
         */
        public boolean canSend(boolean isForceSend) {
            // With no network, or when the worker reports no pending rows, control falls through
            // to the final return true.
            if (NetworkUtils.isNetworkAvailable()) {
                int count = mWorker.getPendingCount();
                if (count > 0) {
                    int upload_min_number = UPLOAD_MIN_NUMBER;
                    // 强制上传时，wifi环境或数据未达上限即可上传
                    boolean isWifi = NetworkUtils.isWifi();
                    if (isForceSend) {
                        // A forced send is allowed on wifi with any count. Off wifi it needs fewer
                        // than 100 pending rows, e.g. 99 pending gives true and 100 gives false.
                        return isWifi || count < SEND_AS_POSSIBLE_MAX_LIMIT;
                    } else {
                        // Milliseconds since the last successful batch; UploadTask sets that time
                        // on each HTTP 200.
                        long afterUpload = System.currentTimeMillis()
                                - UserSession.getLastEventUploadTime();
                        // An unforced send needs wifi plus either more than 20 pending rows or at
                        // least a day since the last upload. For example, 15 rows three hours
                        // after an upload gives false, while 21 rows gives true.
                        return isWifi
                                && (count > upload_min_number || afterUpload >= AlarmManager
                                .INTERVAL_DAY);
                    }
                }
            }
            // 无网络或无待上传数据时不做限制
            return true;
        }
    }

    /**
     * 上传事件
     *
     * @param forceSend true强制上传
     */
    public static void sendEventReport(boolean forceSend) {
        if (NetworkUtils.isNetworkAvailable()) {
            // The network is checked only when the task is queued; run checks canSend again before
            // every batch.
            ThreadUtils.execute(new UploadTask(forceSend));
        }
    }

    /**
     * 添加事件任务
     */
    public static class AddEventTask extends BaseSendTask {
        public BaseCommonData event;
        public boolean forceSend;

        public AddEventTask(BaseCommonData event, boolean forceSend) {
            this.event = event;
            this.forceSend = forceSend;
        }

        @Override
        public void run() {
            try {
                // The fields are public and the task can be constructed directly, so validity is
                // checked again here.
                if (event != null && event.isLegal()) {
                    // The lookup uses the event's class simple name. An unregistered class yields
                    // null, and the event is then discarded without logging.
                    EventDaoManager manager = new EventDaoManager();
                    AbstractDao eventDao = manager.getEventDao(event.getClass());
                    if (eventDao != null && eventDao.isLegal()) {
                        TLogger.logDebug(TAG,"Add event: "+event.toJSON().toString());
                        // Upload is considered only after a successful insert; a failed insert
                        // ends the task.
                        if (eventDao.insertData(event)) {
                            if (canSend(forceSend)) {
                                // Each successful insert can queue its own UploadTask, all working
                                // on the same shared worker.
                                ThreadUtils.execute(new UploadTask(forceSend));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from toJSON, the insert or canSend are logged and not rethrown.
                TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
            }
        }
    }

    /**
     * 上传事件任务
     */
    public static class UploadTask extends BaseSendTask {

        public boolean forceSend;

        public UploadTask(boolean forceSend) {
            this.forceSend = forceSend;
        }

        public final boolean uploadBatch() {
            // Attempt counter: the post-decrement runs the loop body with values 2 and 1, so a
            // batch is posted at most twice.
            int uploadCount = 2;
            // Builds the payload from the worker's pending rows. The returned name is used as the
            // post URL and the type as the form field name. A null or invalid result returns
            // false, which stops the run loop.
            NamedBytes build = UploadRequestBuilder.build(getCountParam(),
                    UrlConfig2.getInstance().getLogCollectEventsUrl(), mWorker);
            if (build == null || !build.isValid()) {
                return false;
            }
            // 上传失败时重试
            while (uploadCount-- > 0) {
                try {
                    RequestBody count_json = RequestBody.create(MediaType.parse("application/octet-stream"), build.getData());
                    MultipartBody body = new MultipartBody.Builder().addFormDataPart(build.getType(), build.getType(), count_json)
                            .build();
                    // The try-with-resources block closes the response on every path, including
                    // the early returns inside it.
                    try (HttpResponse response = DelegatingHttpRequest.getSharedInstance().postMultipartResponse(build.getName(), body, new HashMap<>())) {
                        int statusCode = response.code();
                        TLogger.logDebug(TAG, "\u7edf\u8ba1\u6570\u636e\u4e0a\u4f20\uff1a" + statusCode);
                        // Only 200 counts as success. Any other status, or an exception, falls
                        // through to the next attempt.
                        if (statusCode == 200) {
                            // The time is stored before the rows are dropped, so canSend's one-day
                            // rule counts from this success even if the drop fails.
                            UserSession.setLastEventUploadTime(System.currentTimeMillis());
                            // A failed drop returns false, so run stops instead of building
                            // another batch.
                            if (!mWorker.dropUploadData()) {
                                TLogger.logVerbose("base", TAG,
                                        "dropUploadData error!!!");
                                return false;
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                    TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
                }
            }
            // Reached after both attempts failed, or once the loop ends after a second non-200
            // status.
            return false;
        }

        @Override
        public void run() {
            try {
                // After a successful batch the last-upload time is fresh, so the one-day rule no
                // longer passes. An unforced run then continues only while more than 20 rows
                // remain on wifi.
                while (canSend(forceSend)) {
                    if (!uploadBatch()) {
                        break;
                    }
                }
            } catch (Exception e) {
                TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
            }
        }
    }

    /**
     * 上传
     *
     * @param uploadTimeInterface 上传成功回调
     */
    public static void uploadData(String log, UploadTimeInterface uploadTimeInterface) {
        // blockingFirst waits on the calling thread for the single response. The callback fires
        // only on status 200 and may be null. Any exception is logged, not rethrown.
        try (HttpResponse response = uploadData(log).blockingFirst()) {
            if (response.code() == 200 && uploadTimeInterface != null) {
                uploadTimeInterface.uploadTime();
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("\u5176\u4ed6", "base", TAG, e);
        }
    }

    /**
     * 上传
     *
     * @param log 日志
     */
    public static Observable<HttpResponse> uploadData(String log) {
        // nextInt(127) yields 0 to 126, which fits a byte without turning negative.
        @SuppressWarnings("NumericCastThatLosesPrecision")
        final byte key = (byte) (new Random().nextInt(127));
        // Observable.just evaluates the URL immediately on the caller's thread; only the map step
        // runs on the io scheduler. The same key goes into both the URL and the encoding.
        return Observable.just(buildUploadUrl(key))
                .subscribeOn(Schedulers.io())
                .map(url -> {
                    // The body is encoded inside the map, so encoding runs on each subscription.
                    RequestBody count_json = RequestBody.create(MediaType.parse("application/octet-stream"), encryptedContent(log, key));
                    MultipartBody body = new MultipartBody.Builder().addFormDataPart("content", "content", count_json)
                            .build();
                    // The response is emitted unclosed; the overload above closes it with
                    // try-with-resources.
                    return DelegatingHttpRequest.getSharedInstance().postMultipartResponse(url, body, new HashMap<>());
                });
    }

    /**
     * 获取统计数据上传地址
     *
     * @param key 秘钥
     * @return 统计数据上传地址
     */
    private static String buildUploadUrl(Byte key) {
        // The key is appended in decimal, e.g. a key of 42 ends the URL with "?em=s&token=42".
        return UrlConfig2.getInstance().getLogCollectEventsUrl() + "?em=s&token=" + key;
    }

    /**
     * 加密
     *
     * @param uploadLog 上传日志
     * @param key       秘钥
     * @return 加密后的字节
     */
    private static byte[] encryptedContent(String uploadLog, Byte key) {
        // Delegates to UploadRequestBuilder.xorEncode with the same key that buildUploadUrl placed
        // in the URL.
        return UploadRequestBuilder.xorEncode(uploadLog, key);
    }

    /**
     * 上传成功监听
     */
    public interface UploadTimeInterface {
        /**
         * 上传成功时回调
         */
        void uploadTime();
    }
}
