package unnamed;

import java.io.File;

/**
 * 空缓存实现
 */
public class NullDiskCache implements FileLoader2 {
    /**
     * Never calls the acceptor, so nothing is ever delivered.
     */
    @Override 
    public void loadFile(CacheKey2 key, FileLoader2.FileAcceptor file) {

    }

    @Override 
    public File getFile(CacheKey2 key) {
        // Always null, meaning no cached file.
        return null;
    }
}
