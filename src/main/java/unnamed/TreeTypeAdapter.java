/*
 * Bridges a tree-based JsonSerializer and JsonDeserializer to streaming read and write calls.
 * Reading parses the input into a JsonElement before deserializing; writing serializes to a
 * JsonElement and streams it out. When either side is null, that direction goes to a delegate
 * adapter obtained from gson for this factory and type, fetched once and then cached. The same
 * TreeContext is passed to every serializer and deserializer call.
 */
package unnamed;

import java.io.IOException;

/**
 * Adapts a tree-style serializer/deserializer as a streaming type adapter. Since
 * either of them may be missing, this class looks up a delegate type adapter on demand.
 */
public final class TreeTypeAdapter<T> extends DelegatingJsonTypeAdapter<T> {
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final JsonParser gson;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory factory;
    public final TreeTypeAdapter<T>.TreeContext context = new TreeContext();
    public final boolean nullSafe;

    /** The delegate is lazily created because it may not be needed. */
    public volatile JsonTypeAdapter<T> cachedDelegate;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                           JsonParser gson, TypeToken<T> typeToken, TypeAdapterFactory factory, boolean nullSafe) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
        this.nullSafe = nullSafe;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        }
        JsonElement value = JsonStreams.parse(in);
        // With nullSafe, a JSON null short-circuits to null before the deserializer sees it;
        // without it, the deserializer receives the null element itself.
        if (nullSafe && value.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        if (nullSafe && value == null) {
            out.nullValue();
            return;
        }
        JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
        JsonStreams.write(tree, out);
    }

    @Override
    public JsonTypeAdapter<T> nullSafe() {
        // With a serializer present, this adapter returns itself as is; otherwise the delegate's
        // own instance is returned unwrapped.
        return serializer != null ? this : delegate();
    }

    public final JsonTypeAdapter<T> delegate() {
        // The volatile field is read once into a local. Two threads that both find it null each
        // request a delegate, and the last assignment stays.
        JsonTypeAdapter<T> d = cachedDelegate;
        return d != null
                ? d
                : (cachedDelegate = gson.getDelegateAdapter(factory, typeToken));
    }

    public final class TreeContext implements JsonSerializationContext, JsonDeserializationContext {
    }
}
