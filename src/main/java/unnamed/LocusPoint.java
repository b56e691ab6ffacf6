package unnamed;

/**
 * One dot of the gesture-password grid: its centre, its number (1 to 9, row by row) and its state
 * (normal, checked while drawing, error after a wrong pattern).
 */
public class LocusPoint implements Cloneable {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_ERROR = 2;

    public float x;
    public float y;
    public int index;
    public int state = STATE_NORMAL;

    public LocusPoint(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    /**
     * The grid row, 0 to 2: dots 1-3 are row 0, 4-6 row 1, 7-9 row 2.
     */
    public int getRow() {
        return (index - 1) / 3;
    }

    /**
     * The grid column, 0 to 2.
     */
    public int getColumn() {
        return (index - 1) % 3;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
