package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parts of the app that wait for a WeChat answer (WXEntryActivity hands each response to
 * every callback in the list before the share handler gets it). A part adds its callback to
 * getCallbacks() and removes it when it stops waiting.
 */
public final class WXCallbackManager {

    private static final WXCallbackManager INSTANCE = new WXCallbackManager();

    private final List<WXCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface WXCallback {
        void onResp(BaseResp resp);
    }

    private WXCallbackManager() {
    }

    public static WXCallbackManager getInstance() {
        return INSTANCE;
    }

    public List<WXCallback> getCallbacks() {
        return callbacks;
    }
}
