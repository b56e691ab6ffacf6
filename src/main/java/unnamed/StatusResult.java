/*
 * Pairs an int code with a message, both set by the constructor and exposed through getters.
 */
package unnamed;

public class StatusResult {
    public int code;
    public String message;

    public StatusResult(int i, String str) {
        this.code = i;
        this.message = str;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
