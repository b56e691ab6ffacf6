package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * The intent that lets the user pick one image from the gallery.
 */
public class GalleryIntentUtil {
    public static Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
