package unnamed;

/**
 * The outcome of a user-center request (OAuthService): whether it succeeded, the HTTP status, the
 * server's code and message, and the response body (JSON text) in data.
 */
public class ApiResult2 {

    private boolean success;
    private int httpStatus;
    private int code;
    private String message = "";
    private String data = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResult2{success=" + success + ", httpStatus=" + httpStatus + ", code=" + code
                + ", message='" + message + "', data='" + data + "'}";
    }
}
