package unnamed;

import android.content.Context;

import com.zenlanix.sharelib.core.param.BaseShareContent;

/**
 * 分享实体接口
 */
public interface ShareHandler {
    /**
     * 分享
     *
     * @param shareContent 分享内容
     * @param listener     分享状态监听器
     */
    void share(BaseShareContent shareContent, ShareListener listener) throws ShareException;

    /**
     * 授权
     *
     * @param listener 分享状态监听器
     */
    void authorize(ShareListener listener) throws ShareException;

    /**
     * 获取分享渠道名称
     */
    String getChannelName();

    /**
     * ShareHandlerRegistry compares this by reference when dropping the handlers of a context.
     */
    Context getContext();

    void release();
}
