package unnamed;

/**
 * A step that applies only when it is due: isShowing tells whether it is, show carries it out.
 */
public interface Showable {

    boolean isShowing();

    void show();
}
