package unnamed;

import java.io.File;
import java.util.Collections;

/**
 * The app's HTTP client (HttpClientManager), set up at the process start (ApplicationLifecycleDelegate)
 * and again by the launcher's background start, with a debug build's settings and the app's cache
 * folder, with TokenInterceptor (common headers, token refresh after an expired-token 401). A second
 * run keeps the shared client (OkHttpManager) and rebuilds the Retrofit one.
 */
public final class AppInitializer {
    public static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    public void init() {
        HttpClientManager.INSTANCE.init(new HttpConfig() {
            @Override
            public boolean isDebug() {
                return AppUtils.isDebugMode();
            }

            @Override
            public File getCacheDir() {
                return new File(AppContext.getContext().getCacheDir(), "http");
            }
        }, Collections.singletonList(new TokenInterceptor()));
    }
}
