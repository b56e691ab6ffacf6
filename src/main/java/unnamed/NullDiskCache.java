/*
 * Implements FileLoader2 as a no-op: loadFile never calls the acceptor, and getFile returns null.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * 空缓存实现
 */
public class NullDiskCache implements FileLoader2 {
    @Override 
    public void loadFile(Key key, FileLoader2.FileAcceptor file) {

    }

    @Override 
    public File getFile(Key key) {
        return null;
    }
}
