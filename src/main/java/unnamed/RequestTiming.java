/*
 * Mutable holder for a network request's connect, response and end times and its error code.
 */
package unnamed;

public class RequestTiming {
    public long connectTime;
    public long endTime;
    public int errorCode;
    public long responseTime;

    /**
     * Each field starts at -1, marking a value that its setter has not yet supplied.
     */
    public RequestTiming() {
        connectTime = -1;
        endTime = -1;
        responseTime = -1;
        errorCode = -1;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
