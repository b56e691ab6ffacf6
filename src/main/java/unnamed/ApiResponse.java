package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * What a call of the app's API answers: whether it succeeded, the server's code and message, and
 * the call's data.
 *
 * @param <T> the type of data
 */
public class ApiResponse<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
