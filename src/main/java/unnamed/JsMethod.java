package unnamed;

/**
 * A method a JsProvider offers to web pages: its name and the processor type (version) it answers.
 */
public class JsMethod {
    public final String name;
    public final int type;

    public JsMethod(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
