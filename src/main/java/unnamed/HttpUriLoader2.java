/*
 * Lets http and https Uris be loaded by an existing loader keyed on yp0. b accepts a Uri only when
 * its scheme is one of those two, and a rebuilds the Uri from its string form as a yp0 and passes
 * width, height and options on unchanged. Factory gets the inner InputStream loader from the
 * registry through d.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader2<Data> implements ti1<Uri, Data> {

    /**
     * Matching is an exact, case-sensitive string lookup, so only the lowercase forms pass; a Uri
     * without a scheme gives null, which the set reports as absent.
     */
    public static final Set<String> schemes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http" , "https")));
    public final ti1<yp0, Data> urlLoader;

    public HttpUriLoader2(ti1<yp0, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ti1.a<Data> a(@NonNull Uri model, int width, int height, @NonNull tv1 options) {
        // The full Uri string, query and fragment included, becomes the key handed to the inner
        // loader.
        yp0 url = new yp0(model.toString());
        return urlLoader.a(url, width, height, options);
    }

    @Override
    public boolean b(@NonNull Uri model) {
        return schemes.contains(model.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from Http/Https {@link android.net.Uri}s.
     */
    public static class Factory implements ui1<Uri, InputStream> {
        @Override
        @NonNull
        public ti1<Uri, InputStream> c(yj1 registry) {
            // The returned loader is only as capable as whatever the registry has registered for
            // yp0 to InputStream.
            return new HttpUriLoader2<>(registry.d(yp0.class, InputStream.class));
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
