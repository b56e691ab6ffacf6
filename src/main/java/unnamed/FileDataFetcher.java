package unnamed;

import java.io.File;

/**
 * Holds a File through ValueWrapper and adds nothing but the constructor.
 */
public class FileDataFetcher extends ValueWrapper<File> {
    public FileDataFetcher(File path) {
        super(path);
    }
}
