/*
 * Builds, for one Activity, a fixed set of web functions and passes the activity's lifecycle
 * callbacks on to them. A static name-to-class map is filled by the static block and by
 * addFunction, and every manager shares it. During construction, init turns each name in
 * DEF_FUNCTIONS into an instance by reflection and stores it in mDefWebFunctions at the same index
 * as the name. The non-null entries are then copied into mWebFunctions, which onActivityResult,
 * onResume and onDestroy walk in DEF_FUNCTIONS order.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.WebFunction;
import unnamed.ProviderRouter;
import unnamed.TLogger;

/**
 * 支持JS方法管理类
 */
public class WebFunctionManager extends WebFunctionImpl {

    private final static String TAG = "WebFunctionManager";

    private List<WebFunction> mDefWebFunctions;

    private List<WebFunction> mWebFunctions;

    /**
     * Static, so every manager shares it: a name added through addFunction only affects managers
     * built after the call, and putting a name that already exists replaces its class.
     */
    private static Map<String, Class<? extends WebFunctionImpl>> mFunctionCls = new HashMap<>();

    /**
     * 登陆方法
     */
    public static final String LOGIN_FUNCTION = "login";
    /**
     * 通讯录
     */
    public static final String CONTACTS_FUNCTION = "contacts";
    /**
     * 导入
     */
    public static final String IMPORT_FUNCTION = "import";
    /**
     * 扫码功能
     */
    public static final String SCAN_FUNCTION = "scans";
    /**
     * 选取图片
     */
    public static final String PICK_IMG_FUNCTION = "pickImg";

    static {
        // IMPORT_FUNCTION is not registered here and is not in DEF_FUNCTIONS, so no manager ever
        // builds it.
        addFunction(LOGIN_FUNCTION, LoginFunction.class);
        addFunction(CONTACTS_FUNCTION, ContactsFunction.class);
        addFunction(SCAN_FUNCTION, ScanFunction.class);
        addFunction(PICK_IMG_FUNCTION, PickImgFunction.class);
    }

    /**
     * 默认方法列表
     */
    private static final String[] DEF_FUNCTIONS = {
            LOGIN_FUNCTION,
            CONTACTS_FUNCTION,
            PICK_IMG_FUNCTION,
            SCAN_FUNCTION,
    };

    public WebFunctionManager(Activity activity) {
        super(activity);
        //初始化默认方法
        init(activity);
        // init has to run first because getFunction reads mDefWebFunctions by index. Null slots
        // are skipped here, so mWebFunctions holds only real instances and the lifecycle loops
        // below never meet a null.
        for (String func : DEF_FUNCTIONS) {
            WebFunction webFunction = getFunction(func);
            if (webFunction != null) {
                mWebFunctions.add(webFunction);
            }
        }
    }

    /**
     * Names that are not in DEF_FUNCTIONS are stored but never instantiated by this class.
     */
    public static void addFunction(String name, Class<? extends WebFunctionImpl> funcClazz) {
        mFunctionCls.put(name, funcClazz);
    }

    /**
     * A name put with a null class passes containsKey but returns null. init then records a null
     * slot for it, and the debug throw is not reached.
     */
    private Class<? extends WebFunctionImpl> getFunctionByDefault(String functionName) {
        //优先使用mFunctionCls的方法
        if (mFunctionCls.containsKey(functionName)) {
            return mFunctionCls.get(functionName);
        }
        //debug 模式下抛异常
        if (isDebug()) {
            throw new RuntimeException(functionName + " is not provide default function");
        }
        return null;
    }

    private void init(Context context) {
        mDefWebFunctions = new ArrayList<>();
        mWebFunctions = new ArrayList<>();
        //初始化默认方法
        for (String func : DEF_FUNCTIONS) {
            // In release builds an unregistered name yields null and a null entry is kept in its
            // place, so the list stays aligned with DEF_FUNCTIONS.
            Class<? extends WebFunctionImpl> functionClass = getFunctionByDefault(func);
            if (functionClass != null) {
                try {
                    // Each function class needs a public constructor taking exactly one Context,
                    // and the Activity is passed as that Context. In release builds a failing
                    // constructor is logged and a null entry takes that function's place.
                    Constructor<? extends WebFunctionImpl> constructor =
                            functionClass.getConstructor(Context.class);
                    mDefWebFunctions.add((WebFunction) constructor.newInstance(context));
                } catch (Exception e) {
                    if (isDebug()) {
                        throw new RuntimeException(functionClass + " Constructor is Illegal");
                    }
                    TLogger.logDebug(TAG, functionClass + " Constructor is Illegal: " + e);
                    mDefWebFunctions.add(null);
                }
            } else {
                mDefWebFunctions.add(null);
            }
        }
    }

    private boolean isDebug() {
        // Read again on every call, so each debug check follows what the app provider reports at
        // that moment.
        return ProviderRouter.getAppProvider().isDebug();
    }

    /**
     * 按名称获取默认方法
     */
    public WebFunction getFunction(String funcName) {
        // A name that was skipped in init returns null in release builds. An unknown name
        // throws.
        for (int i = 0; i < DEF_FUNCTIONS.length; i++) {
            //先在默认方法中找有效的方法
            if (DEF_FUNCTIONS[i].equals(funcName)) {
                // After init this holds for every DEF_FUNCTIONS name, because init adds exactly
                // one entry per name. In release a false result falls through to the throw at the
                // end.
                if (i < mDefWebFunctions.size()) {
                    return mDefWebFunctions.get(i);
                } else if (isDebug()) {
                    throw new RuntimeException("default function and WebFunctionName does not match");
                }
            }
        }
        //找不到就抛异常
        throw new RuntimeException(funcName + " is not provide default function");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogger.logDebug(TAG, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Every function sees every result, in the order login, contacts, pickImg, scans. The
        // requestCode is passed through unchanged, so each function has to pick out its own codes.
        if (!mWebFunctions.isEmpty()) {
            for (WebFunction fun : mWebFunctions) {
                fun.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down before the child functions are.
        super.onDestroy();
        if (!mWebFunctions.isEmpty()) {
            for (WebFunction fun : mWebFunctions) {
                fun.onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mWebFunctions.isEmpty()) {
            for (WebFunction fun : mWebFunctions) {
                fun.onResume();
            }
        }
    }
}
