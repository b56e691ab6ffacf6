/*
 * Pair of doubles: create runs both through UnitConverter, while the constructor stores them
 * unchanged.
 */
package unnamed;

public class Offset2 {
    /**
     * Holds 40 and 7 after conversion by create.
     */
    public static Offset2 DEFAULT_OFFSET = create(40.0d, 7.0d);
    public double x;
    public double y;

    public Offset2(double d, double d2) {
        this.x = d;
        this.y = d2;
    }

    public static Offset2 create(double d, double d2) {
        return new Offset2(UnitConverter.convertX(d), UnitConverter.convertY(d2));
    }
}
