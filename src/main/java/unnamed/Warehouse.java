/*
 * Holds static, process-wide caches for routing. They map group names to group classes, route
 * paths to metadata, classes to provider instances, provider names to metadata, and priorities to
 * interceptor classes, plus a list of interceptor instances. All of these are shared, mutable
 * state that clear resets together.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Warehouse {
  // Cache route and metas
  public static Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
  /**
   * This map is keyed by the same String form as groupsIndex and holds metadata for single routes.
   */
  public static Map<String, RouteMeta> routes = new HashMap<>();

  // Cache provider
  public static Map<Class, IProvider> providers = new HashMap<>();
  /**
   * Unlike providers, which is keyed by Class and holds live instances, this map is keyed by
   * String and holds metadata only.
   */
  public static Map<String, RouteMeta> providersIndex = new HashMap<>();

  // Cache interceptor
  public static Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
  /**
   * The list holds interceptor instances, separate from the priority-keyed index of their classes.
   */
  public static List<IInterceptor> interceptors = new ArrayList<>();

  /**
   * clear empties all six collections in place without replacing them, so any references held
   * elsewhere see them empty.
   */
  public static void clear() {
    routes.clear();
    groupsIndex.clear();
    providers.clear();
    providersIndex.clear();
    interceptors.clear();
    interceptorsIndex.clear();
  }
}
