/*
 * Contract for log file storage: callers write text or bytes, list, count or clear the files,
 * delete the oldest ones, and ask isOverLimit whether size or count limits allow uploading.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 日志文件存储
 */
public interface LogFileStore {
    /**
     * 写日志
     *
     * @param strLog 日志
     * @throws IOException
     */
    void writeText(String strLog) throws IOException;

    void writeBytes(byte[] bytes) throws IOException;

    List<File> listFiles();

    /**
     * 清除日志
     */
    void clear();

    /**
     * 日志文件数据超出上传限制，可以开始上传
     */
    boolean isOverLimit(int sizeLimit, int numLimit);

    List<File> listOldestFiles(int totalNum);

    void deleteFiles(List<File> files);

    int size();

    boolean isEmpty();
}
