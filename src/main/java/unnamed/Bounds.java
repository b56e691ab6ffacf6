/*
 * Serializable, mutable holder of four integer edges (left, right, top, bottom), read or written
 * through its public fields or through the accessors for some of them.
 */
package unnamed;

import java.io.Serializable;

public final class Bounds implements Serializable {

  public int left;
  public int right;
  public int top;
  public int bottom;

  public int getRight() {
    return right;
  }

  public int getBottom() {
    return bottom;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }
}
