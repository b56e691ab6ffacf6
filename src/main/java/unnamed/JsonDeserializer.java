package unnamed;

import java.lang.reflect.Type;

/**
 * Converts JSON data into an object of type T.
 */
public interface JsonDeserializer<T> {

    /**
     * @param json    The Json data being deserialized.
     * @param typeOfT The type of the Object to deserialize to.
     * @throws JsonParseException if the json cannot be converted.
     */
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
