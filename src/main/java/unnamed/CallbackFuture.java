package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Listeners are plain Runnables that get no value; results come from get().
 */
public interface CallbackFuture<V> extends Future<V> {
    //本类扩展了Future接口，添加了增加Listener功能
    /**
     * 添加监听器。
     *
     * @param listener 要添加的监听器
     * @param executor 执行Listener的执行程序
     */
    void addListener(Runnable listener, Executor executor);
}
