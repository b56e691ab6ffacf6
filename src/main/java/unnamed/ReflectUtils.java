package unnamed;

import java.lang.reflect.Method;

/**
 * Calls static methods of vendor classes that only some devices have.
 */
public class ReflectUtils {
    /**
     * Calls the no-argument static method name of cls; its result, or def when the call fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callStaticOrDefault(Class<?> cls, String name, T def) {
        try {
            Method method = cls.getMethod(name);
            Object result = method.invoke(null);
            return result == null ? def : (T) result;
        } catch (Exception e) {
            return def;
        }
    }

    public static Object invokeStatic(Class<?> cls, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = cls.getMethod(name, types);
        return method.invoke(null, args);
    }
}
