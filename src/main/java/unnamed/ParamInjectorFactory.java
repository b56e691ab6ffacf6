package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Gives the parameter injection of a route (ParamInjectInterceptor), or null for a route that
 * takes none.
 */
public class ParamInjectorFactory {

    private static final ParamInjectorFactory INSTANCE = new ParamInjectorFactory();

    public static ParamInjectorFactory getInstance() {
        return INSTANCE;
    }

    public Showable create(Postcard postcard) {
        if (postcard == null || postcard.getPath() == null) {
            return null;
        }
        switch (postcard.getPath()) {
            case "/app/applycard":
                // The card page shows the H5 address given under "url", else the default one.
                return new UrlRouteRequest(postcard);
            default:
                return null;
        }
    }
}
