package unnamed;

import android.content.Context;

/**
 * 数据加载器接口（泛型），根据上下文加载数据
 */
public interface ContextLoader<T> {
    /**
     * 加载数据
     */
    T load(Context context) throws Exception;
}
