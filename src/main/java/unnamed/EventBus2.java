/*
 * Keeps a process-wide map from event names to weakly held subscribers and delivers each posted
 * NamedEvent to every live subscriber of that name on the UI thread. register stores a weak
 * reference under the name. getSubscribers turns the weak references into a fresh list of strong
 * ones and drops any already cleared. post gives each subscriber its own UI task. getSubscribers
 * and register synchronize on the instance, so in this class they never run at the same time.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 全局事件总线
 */
public final class EventBus2 {

    /**
     * 根据事件名称保存相关订阅者
     */
    public final ListMultimap<String, WeakRef<EventSubscriber<?>>> subscribersByEvent = new ListMultimap<>();

    /**
     * 根据订阅者保存相关事件名称
     */
    public final ListMultimap<WeakRef<EventSubscriber<?>>, String> eventsBySubscriber = new ListMultimap<>();

    /**
     * Created lazily by getInstance, whose static synchronization keeps two threads from building
     * two buses.
     */
    public static EventBus2 instance;

    /**
     * 获取实例
     *
     * @return 实例
     */
    @NonNull
    public static synchronized EventBus2 getInstance() {
        if (instance == null) {
            instance = new EventBus2();
        }

        return instance;
    }

    /**
     * 根据事件名获取订阅者列表
     *
     * @param eventName 事件名称
     * @return 订阅者列表
     */
    @NonNull
    public final synchronized List<EventSubscriber<?>> getSubscribers(@NonNull String eventName) {
        List<EventSubscriber<?>> subscribers;
        // An empty or null name matches nothing and yields an immutable empty list, so adding to
        // the result fails in that case.
        if (TextUtils.isEmpty(eventName)) {
            subscribers = Collections.emptyList();
        } else {
            subscribers = new ArrayList<>();

            List<WeakRef<EventSubscriber<?>>> weakSubs = subscribersByEvent.get(eventName);
            Iterator<WeakRef<EventSubscriber<?>>> iterator = weakSubs.iterator();
            while (iterator.hasNext()) {
                WeakRef<EventSubscriber<?>> weak = iterator.next();
                EventSubscriber<?> actual = weak.get();
                if (actual != null) {
                    subscribers.add(actual);
                } else {
                    // A subscriber that has been garbage collected is removed through the iterator
                    // during the scan, so every lookup also prunes the map for that name.
                    iterator.remove();
                }
            }
        }

        return subscribers;
    }

    /**
     * 发布一个事件
     *
     * @param event 事件
     */
    public final void post(final NamedEvent event) {
        if (event == null) {
            return;
        }

        // The list was built under the lock and is not the map's own list, so a register call
        // during this loop does not disturb the iteration.
        final List<EventSubscriber<?>> subscribers = getSubscribers(event.getEventName());
        for (final EventSubscriber<?> subscriber : subscribers) {
            ContextHolder.getInstance().runOnUiThread(new UiTask() {
                @Override
                public final void execute() {
                    subscriber.onEvent(event);
                }
            });
        }
    }

    /**
     * 注册事件
     *
     * @param eventName  事件名称
     * @param subscriber 相关联的订阅者
     */
    public final synchronized void register(@NonNull String eventName, @NonNull EventSubscriber<?> subscriber) {
        if (TextUtils.isEmpty(eventName) || subscriber == null) {
            return;
        }

        WeakRef<EventSubscriber<?>> weakSubscriber = new WeakRef<>(subscriber);
        List<WeakRef<EventSubscriber<?>>> subs = subscribersByEvent.getOrCreateList(eventName, false);
        boolean exists = subs != null && subs.contains(weakSubscriber);
        if (exists) {
            return;
        }

        subscribersByEvent.put(eventName, weakSubscriber);
        eventsBySubscriber.put(weakSubscriber, eventName);
    }


}
