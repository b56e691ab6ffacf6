/*
 * AuthException that passes its message up and then sets the error code to 211.
 */
package unnamed;

/**
 * 服务器错误
 */
public class ServiceErrorException extends AuthException {
    /**
     * @param msg Tips消息
     */
    public ServiceErrorException(String msg) {
        super(msg);

        setErrorCode(211);
    }

}
