package unnamed;

import android.os.Bundle;

/**
 * 消息监听器
 */
public interface BundleEventListener {
    /**
     * 接收带来源的消息
     *
     * @param topicSource 消息来源
     * @param topic 具体的消息 topic
     * @param bundle 数据
     */
    void onSourceEvent(String topicSource, String topic, Bundle bundle);

    /**
     * 接收消息
     *
     * @param topic 具体的消息 topic
     * @param bundle 数据
     */
    void onEvent(String topic, Bundle bundle);
}
