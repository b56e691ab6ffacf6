/*
 * Stores and reads single values in one fixed SharedPreferences file, choosing the typed setter or
 * getter from the runtime type of the value or default. The ForApp variants use AppContext's
 * context. Writes go through EditorCompat, which applies the edit through a reflected apply method
 * when one was found and commits otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class PrefsUtil {
    public static void putPrefForApp(String key, @NonNull Object value) {
        PrefsUtil.putPref(AppContext.getContext(), key, value);
    }

    public static void putPref(Context context, String key, @NonNull Object value) {
        // A null value is ignored despite the annotation, so nothing is written and no key is
        // removed.
        if (value == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefsUtil.getPrefFileName(context), 0).edit();
        if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else {
            // Other types are stored as their toString text; for example, a Double 1.5 becomes the
            // string "1.5", which only getPref with a String default reads back.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    public static <T> T getPrefForApp(String key, T defValue) {
        return PrefsUtil.getPref(AppContext.getContext(), key, defValue);
    }

    public static <T> T getPref(Context context, String key, T defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.getPrefFileName(context), 0);
        // The default's type picks the getter, so SharedPreferences throws ClassCastException if
        // the stored value has another type; a null default, or one such as a Double, returns null
        // without reading.
        if (defValue instanceof String) {
            return (T)prefs.getString(key, (String)defValue);
        }
        if (defValue instanceof Integer) {
            return (T)Integer.valueOf(prefs.getInt(key, (Integer)defValue));
        }
        if (defValue instanceof Boolean) {
            return (T)Boolean.valueOf(prefs.getBoolean(key, (Boolean)defValue));
        }
        if (defValue instanceof Float) {
            return (T)Float.valueOf(prefs.getFloat(key, (Float)defValue));
        }
        if (defValue instanceof Long) {
            return (T)Long.valueOf(prefs.getLong(key, (Long)defValue));
        }
        return null;
    }

    public static String getPrefFileName(Context context) {
        // The context is ignored, so every call uses the same file name.
        return "mymoneysms_prefences_v2";
    }

    public static class EditorCompat {
        /**
         * Looked up once when EditorCompat is loaded; the field holds null if the lookup fails.
         */
        public static final Method applyMethod = lookupApplyMethod();

        public static Method lookupApplyMethod() {
            try {
                return SharedPreferences.class.getMethod("apply");
            }
            catch (Exception ignored) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (Exception e) {
                // fall back to commit below
            }
            // Reached when no method was found or invoking it failed; commit writes synchronously.
            editor.commit();
        }
    }

}
