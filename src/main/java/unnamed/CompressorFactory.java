package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Makes the FileCompressor of each cached image, in the order of the uris.
 */
public final class CompressorFactory {

    private CompressorFactory() {
    }

    public static ArrayList<FileCompressor> create(ArrayList<Uri> uris, FileCompressor.Callback from) {
        ArrayList<FileCompressor> compressors = new ArrayList<>();
        for (Uri uri : uris) {
            compressors.add(new FileCompressor(uri.getPath(), from));
        }
        return compressors;
    }
}
