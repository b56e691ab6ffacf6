package unnamed;

import java.io.File;
import java.util.List;

/**
 * Tests a list of files.
 */
public interface FileListPredicate {

    /**
     * @param fileList list to test
     */
    boolean test(List<File> fileList);
}
