/*
 * Reports how a request ended: success carries the cache key and the loaded resource, while
 * failure carries only the key.
 */
package unnamed;

public interface RequestCallback{


    /**
     * 加载成功
     */
    void onSuccess(Request<?> request, CacheKey2 cacheKey, EngineResource<?> resource);
    /**
     * 加载失败
     */
    void onFailure(Request<?> request, CacheKey2 cacheKey);
}
