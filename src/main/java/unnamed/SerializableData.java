package unnamed;

/**
 * Data that a JsonSerializer turns into a JSONObject.
 */
public interface SerializableData {
}
