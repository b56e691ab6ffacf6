/*
 * Process-wide event logger. init creates one instance holding the context, app keys, channel,
 * flags and LogConfig, and every static logging helper funnels into sendEvent. The error helpers
 * send type eventError at level error, and the warn helpers send type event at level warn.
 * sendEvent fills a LogEvent with a label, message, stack trace, extra data and page location. It
 * then hands the event to LogReporter with the instance's context and config. Any helper used
 * before init throws IllegalStateException through getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class EventLogger {
    /**
     * Volatile, so the instance written inside synchronized init is seen by getInstance calls made
     * without the lock.
     */
    public static volatile EventLogger instance;
    public Context context;
    public LogConfig config;
    public String appId;
    public String appKey;
    public String channel;
    public boolean debug;
    public boolean reportEnabled;

    public EventLogger(Context context, String appId, String appKey, String channel, boolean debug, boolean reportEnabled) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.debug = debug;
        this.reportEnabled = reportEnabled;
        // The config is fetched once, when the instance is created.
        config = LogConfig.getInstance(context);
    }

    /**
     * Throws instead of creating lazily, because creation needs the context and keys that only
     * init receives.
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must init KingLog first before any other KingLog methods");
        } else {
            return instance;
        }
    }

    /**
     * Only the first call takes effect; later calls with different keys or flags are ignored.
     */
    public static synchronized void init(Context context, String appId, String appKey, String channel, boolean debug, boolean reportEnabled) {
        if (instance == null) {
            instance = new EventLogger(context, appId, appKey, channel, debug, reportEnabled);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * 记录错误
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param description  描述
     */
    public static void logError(String businessType, String moduleType, String pageId, String description) {
        logErrorWithThrowable(businessType, moduleType, pageId, description, null);
    }

    /**
     * 记录错误
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param description  描述
     * @param throwable    异常信息
     */
    public static void logErrorWithThrowable(String businessType, String moduleType, String pageId, String description, Throwable throwable) {
        logEventError(businessType, moduleType, pageId, "error", description, throwable, null);
    }

    /**
     * 记录异常
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param description  描述
     * @param throwable    错误信息
     * @param data         参数
     */
    public static void logErrorWithExtras(String businessType, String moduleType, String pageId, String description, Throwable throwable, Map data) {
        logEventError(businessType, moduleType, pageId, "error", description, throwable, data);
    }

    /**
     * 上报异常
     *
     * @param throwable 错误
     */
    @Deprecated
    public static void logThrowable(Throwable throwable) {
        // No business type, module or page is given, so the label comes from the throwable's stack
        // summary.
        sendEvent("eventError", null, null, null, "error", null, throwable, null);
    }

    /**
     * With a throwable, the label is its short stack summary; otherwise it is the three ids joined
     * by dashes, e.g. "pay-login-home".
     */
    public static String buildMessage(Throwable throwable, String businessType, String moduleType, String pageId) {
        if (throwable != null) {
            return getStackSummary(getInstance().getContext(), throwable);
        }
        return businessType + "-" + moduleType + "-" + pageId;
    }

    /**
     * 记录警告
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param description  描述
     */
    public static void logWarn(String businessType, String moduleType, String pageId, String description) {
        logWarnWithExtras(businessType, moduleType, pageId, description, null, null);
    }

    /**
     * 记录警告
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param description  描述
     * @param throwable    错误信息
     * @param data         参数
     */
    public static void logWarnWithExtras(String businessType, String moduleType, String pageId, String description, Throwable throwable, Map data) {
        // A null data map stays null; otherwise the map is wrapped in a JSONObject.
        sendEvent("event", businessType, moduleType, pageId, "warn", description, throwable, data != null ? new JSONObject(data) : null);
    }

    /**
     * Reports the root cause. The self-check stops on a cause that points back to its own
     * throwable.
     */
    public static String getStackSummary(Context context, Throwable throwable) {
        if (throwable == null) return null;
        int categroyPackageIndex = 0;
        while (throwable.getCause() != null && throwable.getCause() != throwable) {
            throwable = throwable.getCause();
        }
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        String throwableDes0 = throwable.toString();
        StringBuilder sb = new StringBuilder();
        // Keeps only the text before the first colon; for the usual "Type: message" form this is
        // the type name, so the message is dropped.
        int index = throwableDes0.indexOf(":");
        if (index != -1) {
            throwableDes0 = throwableDes0.substring(0, index);
            sb.append(throwableDes0);
        } else {
            sb.append(throwableDes0);
        }
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            // Uses the first frame whose class name contains the app package. If none matches, the
            // index stays 0 and the top frame is used.
            for (int i = 0; i < stackTraceElements.length; i++) {
                StackTraceElement element = stackTraceElements[i];
                if (element.getClassName().contains(context.getPackageName())) {
                    categroyPackageIndex = i;
                    break;
                }
            }
            StackTraceElement element = stackTraceElements[categroyPackageIndex];
            if (element != null) {
                sb.append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * 记录异常
     *
     * @param businessType 业务类型
     * @param moduleType   事件ID
     * @param pageId       页面ID
     * @param eventLevel   级别
     * @param description  描述
     * @param throwable    错误信息
     * @param data         参数
     */
    public static void logEventError(String businessType, String moduleType, String pageId, String eventLevel, String description, Throwable throwable, Map data) {
        sendEvent("eventError", businessType, moduleType, pageId, eventLevel, description, throwable, data != null ? new JSONObject(data) : null);
    }

    /**
     * 记录日志
     *
     * @param type        日志类型
     * @param serviceType 业务类型
     * @param eventId     事件id
     * @param pageId      页面ID
     * @param eventLevel  级别
     * @param message     事件描述
     * @param errorInfo   错误信息，可以为null
     * @param data        参数
     */
    public static void sendEvent(String type, String serviceType, String eventId, String pageId, String eventLevel, String message, Throwable errorInfo, JSONObject data) {
        LogEvent event = new LogEvent();
        event.setLogType(type);
        event.setBusinessType(serviceType);
        event.setModuleType(eventId);
        event.setLevel(eventLevel);
        // The full stack trace, unlike the one-frame summary used for the label.
        event.setStackTrace(Log.getStackTraceString(errorInfo));
        event.setLabel(buildMessage(errorInfo, serviceType, eventId, pageId));
        // An explicit message wins, and the stack summary stands in otherwise; with neither, the
        // message is left unset.
        if (!TextUtils.isEmpty(message)) {
            event.setMessage(message);
        } else if (errorInfo != null) {
            event.setMessage(getStackSummary(getInstance().getContext(), errorInfo));
        }
        event.setData(data);
        LocationInfo eventLocation = new LocationInfo();
        eventLocation.setPageId(pageId);
        event.setLocation(eventLocation);
        // Needs init to have run, since getInstance throws otherwise.
        LogReporter.report(getInstance().context, getInstance().config, event);
    }
}
