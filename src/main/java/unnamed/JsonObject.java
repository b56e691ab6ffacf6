package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in Json. An object consists of name-value pairs where names
 * are strings, and values are any other type of {@link JsonElement}. This allows for a creating a
 * tree of JsonElements.
 */
public final class JsonObject extends JsonElement {
  public final ArrayMap2<String, JsonElement> members = new ArrayMap2<>(false);

  @Override
  public boolean equals(Object o) {
    // Equality and hash depend only on members, so two objects with equal members are equal and
    // hash alike.
    return (o == this) || (o instanceof JsonObject && ((JsonObject) o).members.equals(members));
  }

  /**
   * Adds a member, which is a name-value pair, to self. The name must be a String, but the value
   * can be an arbitrary JsonElement, thereby allowing you to build a full tree of JsonElements
   * rooted at this node. A null value is stored as {@link EmptyValue#INSTANCE}.
   *
   * @param property name of the member.
   * @param value the member object.
   */
  public void add(String property, JsonElement value) {
    // Null is replaced here, so members never holds a null value.
    members.put(property, value == null ? EmptyValue.INSTANCE : value);
  }

  /**
   * Returns the members as {@code Map.Entry} from {@code String} to {@code JsonElement}.
   */
  public Set<Map.Entry<String, JsonElement>> entries() {
    return members.entrySet();
  }

  @Override
  public int hashCode() {
    return members.hashCode();
  }
}
