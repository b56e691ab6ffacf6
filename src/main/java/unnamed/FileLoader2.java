/*
 * Contract for finding files by a Glide cache Key. getFile returns a file or null, loadFile
 * reports files through a FileAcceptor that answers with a boolean, and a Builder's build may
 * return null.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface FileLoader2 {
    @Nullable
    File getFile(Key cacheKey);

    void loadFile(Key cacheKey, FileAcceptor acceptor);

    interface Builder {
        @Nullable
        FileLoader2 build();
    }

    interface FileAcceptor {
        boolean accept(@NonNull File file);
    }
}
