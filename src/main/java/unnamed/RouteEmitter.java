/*
 * Runs one routing attempt per subscription and reports the outcome as a Boolean. An empty URL, or
 * one that CompatRouter.needsRouting rejects, emits false and completes at once. Otherwise ARouter
 * navigates with a RouteCallback, which emits into the same emitter later.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 路由任务类
 */
public class RouteEmitter implements ObservableOnSubscribe<Boolean> {
    public final String url;
    public final Context context;

    public RouteEmitter(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Null or empty url reports false and completes without touching ARouter.
        if (TextUtils.isEmpty(url)) {
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Only URIs that CompatRouter accepts reach ARouter; RouteCallback then decides the
        // emitted values.
        if (CompatRouter.needsRouting(builder.build())) {
            ARouter.getInstance().build(builder.build())
                    .navigation(context, new RouteCallback(this, context, emitter));
        } else {
            TLogger.logDebug("FenritraRouter", "Not Need Routing Requirement, Cannot router url: " + url);
            emitter.onNext(false);
            emitter.onComplete();
        }
    }
}
