package unnamed;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the uploads (log files, the bank-card picture): a file or bytes sent as they are.
 */
public class RequestBodies {

    public static RequestBody create(MediaType contentType, File file) {
        return RequestBody.create(contentType, file);
    }

    public static RequestBody create(byte[] content) {
        return RequestBody.create(null, content);
    }
}
