/*
 * Converts JSON arrays to and from Java arrays, for both object and primitive component types.
 * FACTORY accepts only array types. It looks up the adapter for the component type through the
 * parser context and builds an ArrayTypeAdapter around it, and that element adapter then reads or
 * writes each element in turn. Reading collects elements into a list first, because the length is
 * only known at the closing bracket.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends JsonTypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> JsonTypeAdapter<T> create(JsonParser context, TypeToken<T> type) {
            Type componentType;
            Type type2 = type.getType();
            // Returning null for anything that is not an array lets the parser try its other
            // factories. Both plain class arrays such as String[] and generic arrays such as
            // List<String>[] pass this test.
            if (!(type2 instanceof GenericArrayType || type2 instanceof Class && ((Class<?>) type2).isArray())) {
                return null;
            }
            componentType = ShareConstants.getArrayComponentType(type2);
            JsonTypeAdapter<?> componentTypeAdapter = context.getAdapter(TypeToken.get(componentType));
            // The component class passed here is the raw type, so List<String>[] is built with
            // Array.newInstance on List.
            JsonTypeAdapter<Object> jsonTypeAdapter = new ArrayTypeAdapter(context, componentTypeAdapter, ShareConstants.getRawType(componentType));
            return (JsonTypeAdapter) jsonTypeAdapter;
        }
    };

    public final Class<E> componentType;

    public final JsonTypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(JsonParser context,
                            final JsonTypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
        this.elementAdapter = new TypeAdapterRuntimeWrapper<>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(final ProtoOutput in) throws IOException {
        // A JSON null gives a null array rather than an empty one, and write mirrors this by
        // emitting null for a null array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            E instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();
        int size = list.size();
        // A primitive array cannot be filled by list.toArray, so Array.set unboxes each element.
        // Reading [1,2,3] as int[] puts Integers 1, 2 and 3 in the list, then fills a new int[3].
        if (this.componentType.isPrimitive()) {
            final Object array = Array.newInstance(componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(array, i, list.get(i));
            }
            return array;
        }
        return list.toArray( (E[]) Array.newInstance(componentType, size) );
    }

    @Override
    public void write(final JsonWriter out, final Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        final int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            // Array.get boxes primitive elements, so an int[] element 7 reaches the element
            // adapter as Integer 7.
            final E item = (E) Array.get(array, i);
            elementAdapter.write(out, item);
        }
        out.endArray();
    }

}
