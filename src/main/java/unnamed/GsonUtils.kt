/*
 * Wraps Gson for writing any object as JSON and for reading a JSON array into a List. The element
 * class is supplied at runtime through a hand-built ParameterizedType. toJson uses the shared gson
 * instance, while parseList creates a new Gson on each call.
 */
package unnamed

import com.google.gson.Gson
import org.json.JSONException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object GsonUtils {
    @JvmField
    val gson = Gson()

    /**
     * 将对象转化为JSON字符串
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }

    /**
     * 将Json对象转化为List
     */
    fun <T> parseList(json: String?, clazz: Class<*>): List<T> {
        val listType = ListParameterizedType(clazz)
        // Gson reads the ParameterizedType as List<clazz>, so each array element is built as clazz
        // rather than as a generic map.
        return Gson().fromJson(json, listType) as List<T>
    }

    /**
     * 解析List用到的工具类
     */
    class ListParameterizedType(@JvmField var mWrappedType: Class<*>) :
        ParameterizedType {
        override fun getActualTypeArguments(): Array<Type?> {
            return arrayOf(mWrappedType)
        }

        /**
         * List is a top-level type, so it has no owner type.
         */
        override fun getOwnerType(): Type? {
            return null
        }

        override fun getRawType(): Type {
            return List::class.java
        }
    }
}
