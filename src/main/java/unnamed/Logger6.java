package unnamed;

/**
 * 日志接口。
 */
public interface Logger6 {

    /**
     * 记录消息。
     *
     * @param tag 标签
     * @param message 文本
     */
    void debug(String tag, String message);

    /**
     * 记录异常
     * @param tag 标签
     * @param t 想要记录的异常
     */
    void logError(String tag, Throwable t);

}
