/*
 * Copies each shared uri into a local cache file, creates a compressor for each cached file, and
 * records each file's success or failure as it finishes. cachedUris is built in the same order as
 * originalUris, so position i refers to the same file in both lists.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareFileSet {

    public ArrayList<Uri> originalUris;
    public ArrayList<Uri> cachedUris;
    public ArrayList<FileCompressor> compressors;
    /**
     * Set by the first failed item and never cleared by the methods here.
     */
    public boolean stopped;
    public FileCompressor.Callback callback;

    public ShareFileSet(ArrayList<Uri> originalUris, Activity activity, FileCompressor.Callback callback) throws ApiException2 {
        this.originalUris = originalUris;
        ArrayList<Uri> cachedUris = new ArrayList<>();
        for (Uri uri : originalUris) {
            // Each uri is copied one at a time in list order; if a copy throws, the constructor
            // fails and no ShareFileSet is returned.
            File file = FileCache.copyToCache(activity, uri);
            cachedUris.add(Uri.fromFile(file));
        }
        this.cachedUris = cachedUris;
        this.compressors = CompressorFactory.create(cachedUris, callback);
        this.callback = callback;
    }

    public static ShareFileSet create(ArrayList<Uri> uris, Activity activity, FileCompressor.Callback callback) throws ApiException2 {
        return new ShareFileSet(uris, activity, callback);
    }

    public ArrayList<Uri> getCachedUris() {
        return cachedUris;
    }

    public ArrayList<Uri> getOriginalUris() {
        return originalUris;
    }

    public ArrayList<FileCompressor> getCompressors() {
        return compressors;
    }

    /**
     * Returns the item's position and whether it is the last one; with three cached uris, marking
     * the third gives index 2 and isLast true.
     */
    public Map markItemDone(Uri uri, boolean success) {
        if (!success) {
            stopped = true;
        }
        // indexOf uses Uri equality; a uri that is not in cachedUris gives -1, and
        // compressors.get(-1) then throws IndexOutOfBoundsException.
        int index = cachedUris.indexOf(uri);
        compressors.get(index).markDone(success);
        Map map = new HashMap();
        map.put("index", index);
        map.put("isLast", index == (cachedUris.size() - 1));
        return map;
    }
}
