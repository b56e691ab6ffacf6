/*
 * Photo-picking contract driven by a JsCallHandler: build a picker, use the camera or use the
 * library, each with three ints; only the camera action returns a String.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

public interface PhotoPickerBridge {
    void buildPickPhoto(SuiJsCallFactory.JsCallHandler jsCallHandler, int i, int i2, int i3);

    String doPickPhotoFromCameraAction(SuiJsCallFactory.JsCallHandler jsCallHandler, int i, int i2, int i3);

    void doPickPhotoFromPhotoLibraryAction(SuiJsCallFactory.JsCallHandler jsCallHandler, int i, int i2, int i3);
}
