package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;

/**
 * Looks a postcard's path up among the routes already loaded into Warehouse.
 */
public class RouteCache {

    private static final RouteCache INSTANCE = new RouteCache();

    public static RouteCache getInstance() {
        return INSTANCE;
    }

    public RouteMeta findRoute(Postcard postcard) {
        return Warehouse.routes.get(postcard.getPath());
    }
}
