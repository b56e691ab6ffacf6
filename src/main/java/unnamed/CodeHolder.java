/*
 * ValueHolder storing one int, fixed at construction, in the public final field redColor.
 */
package unnamed;

public class CodeHolder implements ValueHolder {
    public final int redColor;

    public CodeHolder(int redColor) {
        this.redColor = redColor;
    }
}
