/*
 * Turns stored push messages into system notifications. loadMessages fetches every message through
 * an Observable and hands the list to handleMessages. That method posts one grouped notification
 * when at least three messages have sender type 151 and otherwise one notification per message in
 * the full list, then broadcasts an update event. Each posted notification is reported as shown;
 * in silent mode with system notify messages enabled, nothing is posted or reported.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.push.helper.PushMessageHelper;
import com.cymevik.aRepayment.receiver.NotificationDeleteReceiver;
import com.cymevik.aRepayment.service.HandleZenlanixMsgService;
import com.cymevik.aRepayment.service.HandleMergeMsgService;
import com.cymevik.aRepayment.ui.messagecenter.MessageCenterActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PushMessageResponse.PushMessageItem;

public class NotificationSender {
    public static final String TAG = "ni0";
    public Context context;
    /**
     * When true and the push client uses system notify messages, both send paths only log;
     * otherwise it only changes the reported delivery status.
     */
    public boolean silentMode;

    public NotificationSender(Context context, boolean silentMode) {
        this.context = context;
        this.silentMode = silentMode;
    }

    /**
     * Wraps the full list from PushMessageSync in a ValueBox for the Observable; handleMessages
     * copes with a null list.
     */
    public static ValueBox<List<PushMessageItem>> fetchMessages() throws Exception {
        List<PushMessageItem> data = PushMessageSync.getInstance().getAllMessages();
        return ValueBox.of(data);
    }

    /**
     * Tapping starts the merge service with the message-center activity intent inside it. The
     * request code is a random value in [0, 32767), so separate calls get distinct PendingIntents
     * in most cases and FLAG_UPDATE_CURRENT seldom rewrites an earlier one.
     */
    public final PendingIntent buildContentIntent() {
        Intent intentSource = MessageCenterActivity.Companion.createIntent(context);
        Intent contentIntent = HandleMergeMsgService.createMergeIntent(context, intentSource);
        return PendingIntent.getService(context, new SecureRandom().nextInt(Short.MAX_VALUE), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Requires getIconInfo() to be non-null; an icon name Bill and content Due give [Bill]Due.
     */
    public final String buildTitle(PushMessageItem item) {
        return "[" + item.getIconInfo().getIconName() + "]" + item.getContent();
    }

    /**
     * Lists at most two different icon names, then the total count: names A, A, B, C over four
     * items give A、B等4条消息. A name is skipped when it already appears as a substring of the
     * summary, and an empty list gives 等0条消息.
     */
    public final String buildSummary(List<PushMessageItem> list) {
        StringBuilder summary = new StringBuilder();
        int count = 0;
        for (PushMessageItem msg: list) {
            String name = msg.getIconInfo().getIconName();
            if (!summary.toString().contains(name) && count < 2) {
                summary.append(name).append("、");
                count++;
            }
        }
        // Drops the trailing separator when at least one name has been appended.
        if (summary.length() > 0) {
            summary.delete(summary.length() - 1, summary.length());
        }
        summary.append("等").append(list.size()).append("条消息");
        return summary.toString();
    }

    public void loadMessages() {
        Observable.fromCallable(NotificationSender::fetchMessages).subscribe(new SimpleObserver<ValueBox<List<PushMessageItem>>>() {
            @Override
            public void onNext(ValueBox<List<PushMessageItem>> valueBox) {
                handleMessages(valueBox.getValue());
            }
        });
    }

    /**
     * Keeps the items whose sender type is 151, in their original order, without changing the
     * input list.
     */
    public final List<PushMessageItem> filterRepaymentMessages(List<PushMessageItem> list) {
        List<PushMessageItem> repaymentMessageItems = new ArrayList<>();
        for(PushMessageItem i: list) {
            if(151 == i.getSenderType()) {
                repaymentMessageItems.add(i);
            }
        }
        return repaymentMessageItems;
    }

    /**
     * A null or empty list posts nothing and sends no update event. The group path receives only
     * the filtered items, while the single path receives the whole list, including items of other
     * sender types.
     */
    public void handleMessages(List<PushMessageItem> list) {
        if (list != null && list.size() > 0) {
            List<PushMessageItem> repaymentMessageItems = filterRepaymentMessages(list);
            if(repaymentMessageItems.size() >= 3) {
                sendGroupNotification(repaymentMessageItems);
            } else {
                sendSingleNotifications(list);
            }
            EventBus.sendEvent("com.cymevik.aRepayment.updateMessage");
        }
    }

    /**
     * Uses the first item for the extras, the title, the time and the navigate-intent check, and
     * the whole list for the summary; when that item yields no navigate intent, nothing is posted
     * or reported.
     */
    public final void sendGroupNotification(List<PushMessageItem> list) {
        PushMessageItem item = list.get(0);
        PushMessageExtra extra = new PushMessageExtra(item.getExtraParams());
        String userName = extra.getUserName();
        long messageId = extra.getMessageId();

        // 静默模式且使用系统通知消息时，不显示通知
        if (silentMode && PushClientManager.getInstance().isUseSystemNotifyMessage()) {
            TLogger.logDebug(TAG, "Fetched message, but not need send notification.");
        } else if(null == PushMessageHelper.buildNavigateIntent(context, item)) {
            return;
        } else {
            NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(buildContentIntent(), buildSummary(list), buildTitle(item));
            // A parse or setWhen failure is only logged, and the notification is still sent.
            try {
                Date date = DateUtils2.parseDateOrNow(item.getSrcInformTime());
                notificationBuilder.setWhen(date.getTime());
            } catch (Exception ex) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, ex);
            }
            // The cast keeps only the low 32 bits of messageId, so 4294967297 becomes id 1.
            notificationBuilder.setId((int)messageId);
            NotificationHelper.sendNotification(notificationBuilder);

            // 上报消息已展示成功
            int deliveryStatus = silentMode ? 5 : 4;
            PushMessageSync.getInstance().reportMessageReadAsync(messageId, deliveryStatus, userName);
        }
    }

    public final void sendSingleNotifications(List<PushMessageItem> list) {
        for (PushMessageItem item: list) {
            PushMessageExtra extra = new PushMessageExtra(item.getExtraParams());
            String userName = extra.getUserName();
            long messageId = extra.getMessageId();
            long msgItemDbId = item.getMsgItemDbId();
            // 静默模式且使用系统通知消息时，不显示通知
            if (silentMode && PushClientManager.getInstance().isUseSystemNotifyMessage()) {
                TLogger.logDebug(TAG, "Fetched message, but not need send notification.");
            } else {
                Intent intent = PushMessageHelper.buildNavigateIntent(context, item);
                // Items without a navigate intent are skipped, neither posted nor reported.
                if(null == intent) {
                    continue;
                }
                Intent handleIntent = HandleZenlanixMsgService.createZenlanixIntent(context, item.getTitle(), userName,
                        messageId, msgItemDbId, intent);
                // notifyId only travels in the delete intent's extras; the posted notification's
                // id is (int) messageId.
                int notifyId = new SecureRandom().nextInt();
                //点击事件
                PendingIntent contentIntent = PendingIntent.getService(context, (int)messageId, handleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                //删除事件
                Intent deleteIntent = new Intent(context, NotificationDeleteReceiver.class).setAction(AppConfig.NOTIFICATION_DELETE_ACTION)
                        .putExtra("messageId", messageId).putExtra("notifyId", notifyId).putExtra("userName", userName);
                // Content and delete PendingIntents share the request code (int) messageId, one
                // starting a service and the other sending a broadcast. FLAG_CANCEL_CURRENT
                // replaces any earlier delete intent with the same code, so the extras are the new
                // ones.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)messageId, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String title = item.getTitle();
                //如果标题和内容都为空，则将标题置为通知类型，若通知类型也为空，则将标题置为应用名
                if (StringUtils.isBothEmpty(item.getTitle(), item.getContent())) {
                    title = item.getIconInfo() != null ? item.getIconInfo().getIconName() : title;
                    if (StringUtils.isBlank(title)) {
                        title = "示例应用";
                    }
                }
                NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(contentIntent, title, item.getContent());
                try {
                    Date date = DateUtils2.parseDateOrNow(item.getSrcInformTime());
                    notificationBuilder.setWhen(date.getTime());
                } catch (Exception ex) {
                    TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, ex);
                }
                notificationBuilder.setId((int)messageId).setDeleteIntent(pendingIntent);
                NotificationHelper.sendNotification(notificationBuilder);

                // 上报消息已展示成功
                int deliveryStatus = silentMode ? 5 : 4;
                PushMessageSync.getInstance().reportMessageReadAsync(messageId, deliveryStatus, userName);
            }
        }
    }
}
