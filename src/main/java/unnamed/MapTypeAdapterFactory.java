/*
 * Provides a JSON adapter for any type that implements Map; for other types create returns null,
 * meaning this factory does not handle them. create splits the map type into key and value types,
 * fetches an adapter for each from the parser, and pairs them with an ObjectFactory that builds
 * the concrete map. Reading accepts both the object form {"k":v} and the array-of-pairs form
 * [[k,v],...]. Writing uses the object form unless complexMapKeys is set and at least one key
 * serializes to an array or object.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 将 JSON 对象（或键值对数组）适配为 Map。
 */
public final class MapTypeAdapterFactory implements JsonAdapterFactory {
  public final ConstructorProvider constructorConstructor; //构造类
  /**
   * When false, keys are written with String.valueOf and never converted to trees, so the
   * array-of-pairs form is never produced.
   */
  public final boolean complexMapKeys; // 是否将 key 按 JSON 元素写出

  public MapTypeAdapterFactory(ConstructorProvider constructorConstructor, boolean complexMapKeys) {
    this.constructorConstructor = constructorConstructor;
    this.complexMapKeys = complexMapKeys;
  }

  /**
   * 创建一个Adapter
   * @param gson 解析器
   * @param type Map的类型TypeToken
   */
  @Override public <T> JsonTypeAdapter<T> create(JsonParser gson, TypeToken<T> type) {
    Type theType = type.getType(); //原始Map类型type
    Class<? super T> rawType = type.getRawType(); // Map对应的类class
    //判断是否为Map类型
    if (!Map.class.isAssignableFrom(rawType)) {
      // A null result means this factory does not handle the type, for example a List.
      return null;
    }
    //将mapType拆解成[key,value]
    Type[] keyAndValueTypes = TypeResolver.getMapKeyAndValueTypes(theType, rawType);
    //创建key对应的Adapter
    JsonTypeAdapter<?> keyAdapter = getKeyAdapter(gson, keyAndValueTypes[0]);
    //创建Value对应的Adapter
    JsonTypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
    //构造类对象
    ObjectFactory<T> constructor = constructorConstructor.get(type);
    // The raw MapTypeAdapter is built from wildcard adapters, so the warnings are suppressed and
    // the result is cast to JsonTypeAdapter<T>.
    @SuppressWarnings({"unchecked", "rawtypes"})
    JsonTypeAdapter<T> result = new MapTypeAdapter(gson,keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
    return result;
  }

  /**
   * 获取Key对应的Adapter
   */
  public JsonTypeAdapter<?> getKeyAdapter(JsonParser gson, Type keyType) {
    // Boolean keys get BOOLEAN_AS_STRING, because in the object form a key is a property name
    // string such as "true".
    return (keyType == boolean.class || keyType == Boolean.class)
        ? JsonAdapters.BOOLEAN_AS_STRING
        : gson.getAdapter(TypeToken.get(keyType));
  }

  /**
   * Map的T类型Adapter,
   * @param <K>  泛型 Map的key
   * @param <V>  泛型 Map的value
   */
  public final class MapTypeAdapter<K,V> extends JsonTypeAdapter<Map<K,V>> {
    public final JsonTypeAdapter<K> keyTypeAdapter;
    public final JsonTypeAdapter<V> valueTypeAdapter;
    public final ObjectFactory<? extends Map<K,V>> constructor;

    /**
     * @param keyAdapter key对应的Adapter
     * @param valueAdapter value对应的Adapter
     * @param constructor 构造类
     */
    public MapTypeAdapter(JsonParser context, Type keyType, JsonTypeAdapter<K> keyAdapter, Type valueType, JsonTypeAdapter<V> valueAdapter, ObjectFactory<? extends Map<K, V>> constructor) {
      // Each adapter is wrapped together with its declared type, for both keys and values.
      this.keyTypeAdapter = new RuntimeTypeAdapterWrapper<>(context, keyAdapter, keyType);
      this.valueTypeAdapter = new RuntimeTypeAdapterWrapper<>(context, valueAdapter, valueType);
      this.constructor = constructor;
    }

    /**
     * 将 key 的 JSON 元素转换为字符串
     */
    public String getKeyString(JsonElement h) {
      // Turns a primitive key tree into a property name: numbers via String.valueOf, booleans as
      // "true" or "false", strings as they are, and JSON null as "null". Arrays and objects never
      // reach here, because they switch the writer to the array form.
      if (h.isJsonPrimitive()) {
        JsonPrimitiveValue primitive = h.getAsJsonPrimitive();
        if (primitive.isNumber()) {
          return String.valueOf(primitive.getAsNumber());
        } else if (primitive.isBoolean()) {
          return Boolean.toString(primitive.getAsBoolean());
        } else if (primitive.isString()) {
          return primitive.getAsString();
        }
        throw new AssertionError();
      } else if (h.isJsonNull()) {
        return "null";
      }
      throw new AssertionError();
    }

    @Override public Map<K, V> read(ProtoOutput in) throws IOException {
      JsonToken peek = in.peek();
      // A JSON null yields a null map, not an empty one.
      if (peek == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      //构造类创建map对象
      Map<K, V> map = constructor.construct();

      // In the array form, each entry must itself be an array holding exactly one key and then one
      // value, for example [[1,"a"],[2,"b"]].
      if (peek == JsonToken.BEGIN_ARRAY) { //如果 [ ] json传递过来的是数组
        in.beginArray();
        while (in.hasNext()) {
          in.beginArray();
          //读取Key
          K key = keyTypeAdapter.read(in);
          //读取Value并放到Map中
          V value = valueTypeAdapter.read(in);
          V replaced = map.put(key, value);
          // A non-null previous value for the same key is treated as a format error instead of
          // silently overwriting it.
          if (replaced != null) {
            throw new JsonFormatException("duplicate key: " + key);
          }
          in.endArray();
        }
        in.endArray();
      } else { //如果 { } json传递过来的是对象
        // Object form, for example {"1":"a"}: each property name is read as the key through the
        // key adapter.
        in.beginObject();
        while (in.hasNext()) {
          FieldWriter.instance.writeTo(in);
          K key = keyTypeAdapter.read(in);
          V value = valueTypeAdapter.read(in);
          V replaced = map.put(key,value);
          if (replaced != null) {
            throw new JsonFormatException("duplicate key: " + key);
          }
        }
        in.endObject();
      }

      return map;
    }

    @Override public void write(JsonOutputWriter out, Map<K, V> map) throws IOException {
      // A null map is written as JSON null.
      if (map == null) { //null指针
        out.nullValue();
        return;
      }

      // Without complexMapKeys, a key 5 is written as the name "5" and a null key as "null".
      if (!complexMapKeys) {
        out.beginObject();
        for (Map.Entry<K, V> entry : map.entrySet()) {
          out.name(String.valueOf(entry.getKey()));
          valueTypeAdapter.write(out, entry.getValue());
        }
        out.endObject();
        return;
      }

      // Every key is converted to a tree first, because the output form can only be chosen after
      // all keys are seen; the two lists stay aligned by index.
      List<JsonElement> keys = new ArrayList<>(map.size());
      List<V> values = new ArrayList<>(map.size());
      boolean hasComplexKeys = false;

      for (Map.Entry<K, V> entry : map.entrySet()) {
        JsonElement keyElement = keyTypeAdapter.toJsonTree(entry.getKey());
        keys.add(keyElement);
        values.add(entry.getValue());
        hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
      }

      // A single array or object key switches the whole map to the array form. For example, a key
      // that serializes to {"x":1} with value "a" is written as [[{"x":1},"a"]].
      if (hasComplexKeys) {
        out.beginArray();
        for (int i = 0, size = keys.size(); i < size; i++) {
          out.beginArray();
          JsonStreams.write(keys.get(i), out);
          valueTypeAdapter.write(out, values.get(i));
          out.endArray();
        }
        out.endArray();
      } else {
        // All keys are primitive or null here, so getKeyString can name each property.
        out.beginObject();
        for (int i = 0, size = keys.size(); i < size; i++) {
          out.name(getKeyString(keys.get(i)));
          valueTypeAdapter.write(out, values.get(i));
        }
        out.endObject();
      }
    }
  }
}
