/*
 * WebChromeClient that answers web-page permission prompts from Android runtime permissions.
 * Geolocation is allowed at once when fine location is already held. Otherwise both location
 * permissions are requested and the page's callback gets the outcome. Media requests are granted
 * only for video capture, which is mapped to the camera permission; a request with no video
 * capture is denied.
 */
package unnamed;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionWebChromeClient extends WebChromeClient {
    public Context context;

    public PermissionWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (PermissionUtil.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            // The third argument, false, tells WebView not to remember the decision for this
            // origin.
            callback.invoke(origin, true, false);
        } else {
            AppConfig2.Builder builder = new AppConfig2.Builder().setContext(this.context).addItem("android.permission.ACCESS_FINE_LOCATION").addItem("android.permission.ACCESS_COARSE_LOCATION").setHandler(new PermissionListener(){

                @Override
                public void onGranted(@NonNull String[] permissions) {
                    callback.invoke(origin, true, false);
                }

                @Override
                public void onDenied(@NonNull String[] deniedPermissions) {
                    callback.invoke(origin, false, false);
                }
            });
            PermissionUtil.request(builder.build());
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> resources = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        String[] stringArray = request.getResources();
        // Only video-capture resources are kept; any other resource, such as audio capture, is
        // dropped and never granted.
        for (String resource : stringArray) {
            if (!"android.webkit.resource.VIDEO_CAPTURE".equalsIgnoreCase(resource)) continue;
            resources.add(resource);
            permissions.add("android.permission.CAMERA");
        }
        // Example: a request for audio and video yields one resource and one CAMERA entry, so only
        // video is granted; a request for audio alone leaves the lists empty and the whole request
        // is denied.
        if (ListUtil.isNotEmpty(permissions)) {
            String[] array = permissions.toArray(new String[permissions.size()]);
            String[] strings = resources.toArray(new String[resources.size()]);
            if (PermissionUtil.hasPermissions(this.context, array)) {
                request.grant(strings);
            } else {
                AppConfig2.Builder builder = new AppConfig2.Builder().setContext(this.context).setHandler(new PermissionListener(){

                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        request.grant(strings);
                    }

                    @Override
                    public void onDenied(@NonNull String[] deniedPermissions) {
                        request.deny();
                    }
                });
                // Repeated video entries add CAMERA more than once, and each copy is passed to the
                // builder.
                for (String permission : permissions) {
                    builder.addItem(permission);
                }
                PermissionUtil.request(builder.build());
            }
        } else {
            request.deny();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
