/*
 * Manages a marker file called name inside the parent path from fileStore.a(), rebuilding the File
 * on each call.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class MarkerFile {

    public final String name;
    public final oj0 fileStore;

    public MarkerFile(String name, oj0 fileStore) {
        this.name = name;
        this.fileStore = fileStore;
    }

    public boolean create() {
        boolean didCreateMarkerFile = false;
        try {
            // Returns false when the file already exists; an IOException is logged and also yields
            // false.
            didCreateMarkerFile = getMarkerFile().createNewFile();
        } catch (IOException e) {
            uh0.p().b("CrashlyticsCore", "Error creating marker: " + name, e);
        }
        return didCreateMarkerFile;
    }

    public final File getMarkerFile() {
        return new File(fileStore.a(), name);
    }

    public boolean exists() {
        return getMarkerFile().exists();
    }

    public boolean remove() {
        return getMarkerFile().delete();
    }
}
