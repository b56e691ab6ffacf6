/*
 * A mutable, serializable holder for one float, with toString giving String.valueOf of that float.
 */
package unnamed;

import java.io.Serializable;

public final class FloatValue implements Serializable {
  /**
   * Float value
   */
  @SuppressWarnings("PublicField") public float value;

  @Override public String toString() {
    return String.valueOf(value);
  }
}
