/*
 * Wraps a File in Glide's SimpleResource, which returns that file.
 */
package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileDataFetcher extends SimpleResource<File> {
    public FileDataFetcher(File path) {
        super(path);
    }
}
