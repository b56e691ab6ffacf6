package unnamed;

/**
 * One cached image of a ShareFileSet and whether its work (crop, compression) went through.
 */
public class FileCompressor {

    /** Where the images came from. */
    public enum Callback {
        CAMERA, OTHER
    }

    public final String path;
    public final Callback from;
    public boolean done;

    public FileCompressor(String path, Callback from) {
        this.path = path;
        this.from = from;
    }

    public void markDone(boolean success) {
        done = success;
    }
}
