/*
 * Writes a MediaMetadata, passed in as a plain Object, into a Parcel; any other type fails with
 * ClassCastException at the cast.
 */
package unnamed;

import android.media.MediaMetadata;
import android.os.Parcel;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class MediaMetadataWriter {
    public static void writeToParcel2(Object object, Parcel parcel, int flags){
        MediaMetadata metadataObj = (MediaMetadata) object;
        metadataObj.writeToParcel(parcel, flags);
    }
}
