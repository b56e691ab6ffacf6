package unnamed;

/**
 * The styleable ids of the pull-to-refresh loading views under the names those views read.
 */
public final class Styleables {
    public static final int[] CircleProgress = R.styleable.CircleProgress;
    public static final int CircleProgress_color1 = R.styleable.CircleProgress_color1;
    public static final int CircleProgress_color2 = R.styleable.CircleProgress_color2;
    public static final int CircleProgress_color3 = R.styleable.CircleProgress_color3;

    private Styleables() {
    }
}
