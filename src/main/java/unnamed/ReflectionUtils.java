package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 反射工具类
 * 
 */
public final class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * 不带参数的静态反射方法
     *
     * @param calzz  类
     * @param method 方法
     * @param defVal 默认值
     * @param <E>    范型
     * @return 方法执行返回值
     */
    public static <E> E invokeStaticOrDefault(Class<?> calzz, String method, E defVal) {
        try {
            // getMethod finds only public methods, including inherited ones.
            Method methods = calzz.getMethod(method);
            // The cast is unchecked, so a wrong E fails at the caller, not in this catch, and
            // defVal is not returned.
            return (E) methods.invoke(calzz);
        } catch (Exception e) {
            TLogger.logDebug(TAG, Log.getStackTraceString(e));
        }
        return defVal;
    }

    /**
     * 带参数的静态反射方法
     *
     * @param clazz       类
     * @param method      方法
     * @param paramsType  入参的数据类型
     * @param paramsValue 入参的值
     * @return 方法执行返回值
     */
    public static Object invokeStaticWithArgs(Class<?> clazz, String method, Class<?>[] paramsType, Object... paramsValue) {
        // A null result can mean failure, a void method, or a real null return. These cases can't
        // be told apart.
        try {
            Method methods = clazz.getMethod(method, paramsType);
            return methods.invoke(clazz, paramsValue);
        } catch (Exception e) {
            TLogger.logDebug(TAG, Log.getStackTraceString(e));
        }
        return null;
    }
}
