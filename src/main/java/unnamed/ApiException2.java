/*
 * Exception carrying a UriErrorType's message, stored both as the exception message and in
 * errorMessage.
 */
package unnamed;

public class ApiException2 extends Exception {

    public String errorMessage;

    public ApiException2(UriErrorType errorInfo) {
        super(errorInfo.getMessage());
        errorMessage = errorInfo.getMessage();
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
