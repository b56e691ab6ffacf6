package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * FileTrimmer is an utility class for trimming files.
 */
public final class FileTrimmer {
    public static final FilenameFilter ACCEPT_ALL = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return true;
        }
    };

    /**
     * Trim files by specific Comparator
     *
     * @param dir Target directory
     * @param keptCount file count want to keep
     * @param comparator comparator used by this method. Files that sort first are deleted first.
     * @return real count kept
     */
    public static int trimFiles(final File dir, final int keptCount, Comparator<File> comparator) {
        return trimFilesWithFilter(dir, ACCEPT_ALL, keptCount, comparator);
    }

    /**
     * Trim files by specific Comparator
     *
     * @param dir Target directory
     * @param filter filter applied when listing the directory
     * @param keptCount file count want to kept
     * @param comparator comparator used by this method. Files that sort first are deleted first.
     * @return real count kept
     */
    public static int trimFilesWithFilter(final File dir, final FilenameFilter filter, final int keptCount, final Comparator<File> comparator) {
        // listFiles returns null when dir is not a directory or cannot be read; nothing is deleted
        // and 0 is returned.
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return 0;
        }

        int trimCount = files.length;
        Arrays.sort(files, comparator);

        // With 10 files and keptCount 3, the first 7 in comparator order are deleted and 3 is
        // returned. If keptCount is at least the file count, nothing is deleted.
        for (File file : files) {
            if (trimCount <= keptCount) {
                break;
            }
            // The result of delete is not checked; trimCount drops once per attempt.
            file.delete();
            trimCount--;
        }
        return trimCount;
    }
}
