/*
 * ConfigHolder whose createDefault supplies the Controller from FrameTimerFactory.create().
 */
package unnamed;

public class DefaultConfigHolder extends ConfigHolder {

    public DefaultConfigHolder(Controller controller) {
        super(controller);
    }

    public static DefaultConfigHolder createDefault() {
        Controller controller = FrameTimerFactory.create();
        return new DefaultConfigHolder(controller);
    }
}
