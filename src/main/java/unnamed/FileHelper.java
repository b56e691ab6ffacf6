/*
 * Instance wrappers that pass straight through to File.exists, File.length and new File(path).
 */
package unnamed;

import java.io.File;

/**
 * 文件操作的简单封装
 */
public class FileHelper {
    
    /**
     * 是否存在
     */
    public boolean exists(File file) {
        return file.exists();
    }
    
    public long length(File file) {
        return file.length();
    }
    
    public File newFile(String path) {
        return new File(path);
    }
    
}
