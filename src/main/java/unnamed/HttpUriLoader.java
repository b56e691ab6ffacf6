package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Converts {@link Uri}s that represent http or https locations into {@link RemoteUrl}s and loads
 * them with the wrapped loader.
 */
public class HttpUriLoader implements DataLoader<Uri, InputStream> {

  /**
   * Matching is exact and case-sensitive; only these two scheme strings are accepted.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final DataLoader<RemoteUrl, InputStream> urlLoader;

  public HttpUriLoader(DataLoader<RemoteUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadRequest<InputStream> buildRequest(
      @NonNull Uri uri, int width, int height, @NonNull LoadOptions options) {
    // The whole Uri string becomes the RemoteUrl, and width, height and options pass through
    // unchanged.
    return urlLoader.buildRequest(new RemoteUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // A Uri without a scheme yields null, which the set does not contain, so it is not handled.
    return SCHEMES.contains(uri.getScheme());
  }

  /** Factory for loading {@link InputStream}s from http/https {@link Uri}s. */
  public static class Factory implements DataLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public DataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
      // The registry supplies the RemoteUrl loader that this loader wraps.
      return new HttpUriLoader(multiFactory.buildLoader(RemoteUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
