/*
 * Routes JavaScript requests from a WebView URL to Java handlers. JsProcessors recognise a URL and
 * turn it into a JsCall of the processor's type; ProxyFactories turn an object into a JsProvider,
 * which bindProvider stores against a key object such as an Activity or Fragment, held by a weak
 * reference. dispatchRequest offers the call first to the providers bound to the requesting object
 * and then to the global providers. Factories and processors must be registered before binding and
 * dispatching, and unbind drops an object's providers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 目前Js到Java的调用，需要主动调用注册方法进行绑定
 */
public class JsBridgeManager {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object.
     */
    public static volatile JsBridgeManager instance = null;

    public volatile boolean debug = false;

    public List<JsProcessor> processors;
    public List<JsProvider> globalProviders;
    public List<ProxyFactory> factories;
    /**
     * Maps each bound key object, held weakly and matched by identity rather than equals, to the
     * providers created for it, in bind order.
     */
    public ArrayMap<WeakReference<Object>, List<JsProvider>> objectProviders;

    public JsBridgeManager() {
        processors = new ArrayList<>(5);
        globalProviders = new ArrayList<>(5);
        factories = new ArrayList<>(5);
        objectProviders = new ArrayMap<>();
    }

    public static JsBridgeManager getInstance() {
        if (instance == null) {
            synchronized (JsBridgeManager.class) {
                if (instance == null) {
                    instance = new JsBridgeManager();
                }
            }
        }
        return instance;
    }

    public static void registerFactory(ProxyFactory factory) {
        getInstance().addFactory(factory);
    }

    /**
     * obj is what the factories turn into a provider; activity is only the key it is stored under.
     */
    public JsBridgeManager bind(Object obj, Activity activity) {
        bindProvider(obj, activity);
        return this;
    }

    /**
     * Throws if no factory yields a provider for obj. Binding twice to the same key appends a
     * second provider, since the list is not checked for duplicates.
     */
    public final void bindProvider(Object obj, Object bindObj) {
        // find the handler
        JsProvider handler = null;
        try {
            handler = findProxy(obj);
        } catch (Exception e) {
            throw e;
        }
        if (handler == null) {
            throw new RuntimeException("the " + obj.getClass().getCanonicalName() + " is not found in JSProviderTable");
        }
        if (containsKey(objectProviders, bindObj)) {
            getProxies(objectProviders, bindObj).add(handler);
        } else {
            List<JsProvider> jsProviders = new ArrayList<>();
            jsProviders.add(handler);
            putProxies(objectProviders, bindObj, jsProviders);
        }
    }

    public void addFactory(ProxyFactory factory) {
        factories.add(factory);
    }

    /**
     * Processor types must be unique: adding one whose getType() equals an existing processor's
     * throws, so each type maps to one processor.
     */
    public JsBridgeManager addProcessor(JsProcessor processor) {
        if (hasProcessorType(processors, processor)) {
            throw new RuntimeException("the " + processor.getClass() + " type is illegal");
        } else {
            processors.add(processor);
        }
        return this;
    }

    /**
     * Collects methods of the given type from all global providers first, then from providers
     * bound to object, keeping order and duplicates; an unbound object yields only the global
     * ones.
     */
    public final List<JsMethod> findMethods(Object object, int type) {
        List<JsMethod> methods = new ArrayList<>(20);
        for (JsProvider globalProvider : globalProviders) {
            JsMethod[] jsMethods = globalProvider.getMethods();
            for (JsMethod jsMethod : jsMethods) {
                if (jsMethod.type == type) {
                    methods.add(jsMethod);
                }
            }
        }
        List<JsProvider> proxies = getProxies(objectProviders, object);
        if (proxies != null && !proxies.isEmpty()) {
            for (JsProvider proxy : proxies) {
                JsMethod[] jsMethods = proxy.getMethods();
                for (JsMethod jsMethod : jsMethods) {
                    if (jsMethod.type == type) {
                        methods.add(jsMethod);
                    }
                }
            }
        }
        return methods;
    }

    public List<JsMethod> findActivityMethods(Activity activity, int type) {
        return findMethods(activity, type);
    }

    public List<JsMethod> findFragmentMethods(Fragment fragment, int type) {
        return findMethods(fragment, type);
    }


    /**
     * Factories are asked in registration order and the first non-null proxy wins; with no
     * factories or no match the result is null.
     */
    public final JsProvider findProxy(Object obj) {
        JsProvider handler = null;
        for (ProxyFactory factory : factories) {
            handler = factory.getProxy(obj);
            if (handler != null) {
                break;
            }
        }
        return handler;
    }

    public final boolean containsKey(ArrayMap<WeakReference<Object>, List<JsProvider>> map, Object obj) {
        return indexOfKey(map, obj) != -1;
    }

    /**
     * Linear scan by reference equality; a null obj never matches, and an entry whose referent has
     * been collected gets null from get(), so it matches nothing. Returns -1 when absent.
     */
    public final int indexOfKey(ArrayMap<WeakReference<Object>, List<JsProvider>> map, Object obj) {
        // keys are weak references, matched by identity of the referent
        int size = map.size();
        for (int i = 0; i < size; i++) {
            if (obj == map.keyAt(i).get() && obj != null) {
                return i;
            }
        }
        return -1;
    }

    public final List<JsProvider> getProxies(ArrayMap<WeakReference<Object>, List<JsProvider>> map, Object obj) {
        int index = indexOfKey(map, obj);
        if (index == -1) return null;
        return map.valueAt(index);
    }

    public final void putProxies(ArrayMap<WeakReference<Object>, List<JsProvider>> map, Object obj, List<JsProvider> proxies) {
        int index = indexOfKey(map, obj);
        if (index == -1) {
            map.put(new WeakReference<>(obj), proxies);
        } else {
            map.setValueAt(index, proxies);
        }
    }

    /**
     * The caller must know obj is bound: with an index of -1, keyAt(-1) would throw, which is why
     * unbind checks containsKey first.
     */
    public final void removeKey(ArrayMap<WeakReference<Object>, List<JsProvider>> map, Object obj) {
        int index = indexOfKey(map, obj);
        map.remove(map.keyAt(index));
    }


    /**
     * process activity's js request
     */
    public boolean handleRequest(Activity context, WebView webView, String url) {
        // The activity serves both as the binding key and as the Context.
        return dispatchRequest(context, context, webView, url);
    }


    public final boolean dispatchRequest(Object obj, Context context, WebView webView, String url) {
        if (debug) {
            Log.d("JsManager", "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            Log.d("JsManager", "║Js Request    : start");
            Log.d("JsManager", "║");
            Log.d("JsManager", "║url           : " + url);
        }
        // type stays -1 unless a processor both accepts the URL and creates a call, so the check
        // below returns false when no call was produced.
        int type = -1;
        JsCall call = null;
        // Processors are tried in the order added; one that accepts the URL but returns a null
        // call lets later processors try.
        for (JsProcessor processor : processors) {
            if (!processor.isJsCall(url)) {
                continue;
            }
            call = processor.createHandler(context, webView, url, obj);
            if (call != null) {
                type = processor.getType();
                break;
            }
        }

        if (call == null && type == -1) {
            if (debug) {
                Log.d("JsManager", "║fail !!!!");
                Log.d("JsManager", "║Not match any processor !!!!");
                Log.d("JsManager", "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            }
            return false;
        } else {
            try {
                if (debug) {
                    Log.d("JsManager", "║context       : " + obj.getClass().getCanonicalName());
                    Log.d("JsManager", "║method        : " + call.method());
                    Log.d("JsManager", "║processorType : " + type);
                    Log.d("JsManager", "║call          : " + call.toString());
                }
                // A false result here means a call was parsed but no bound or global provider
                // handled it.
                boolean success = invokeJsMethod(obj, context, call, type);
                if (success) {
                    if (debug) {
                        Log.d("JsManager", "║success !!!");
                        Log.d("JsManager", "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    }
                } else {
                    if (debug) {
                        Log.d("JsManager", "║fail !!!!");
                        Log.d("JsManager", "║Not find the js method !!!!");
                        Log.d("JsManager", "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    }

                }
                return success;
            } catch (Throwable e) {
                Log.d("JsManager", e.toString());
                Log.d("JsManager", "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                throw e;
            }
        }
    }


    /**
     * Compares only getType() values, so two different processor classes with the same type count
     * as duplicates.
     */
    public boolean hasProcessorType(List<JsProcessor> processors, JsProcessor processor) {
        boolean flag = false;
        for (JsProcessor p : processors) {
            if (p.getType() == processor.getType()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void unbindActivity(Activity activity) {
        unbind(activity);
    }

    public void unbind(Object bindObj) {
        if (containsKey(objectProviders, bindObj)) {
            removeKey(objectProviders, bindObj);
        }
    }


    /**
     * Providers bound to target get the call first, in bind order, and the global providers only
     * if none of those returns true; the first true ends the search.
     */
    public boolean invokeJsMethod(Object target, Context context, JsCall jsCall, int type) {
        if (containsKey(this.objectProviders, target)) {
            List<JsProvider> proxies = getProxies(this.objectProviders, target);
            if (proxies != null) {
                for (JsProvider proxy : proxies) {
                    if (proxy.providerJsMethod(jsCall, jsCall.method(), type)) {
                        return true;
                    }
                }
            }

        }
        for (JsProvider provider : globalProviders) {
            if (provider.providerJsMethod(jsCall, jsCall.method(), type)) {
                return true;
            }
        }
        return false;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
