/*
 * Lets Glide load java.net.URL models by wrapping each URL in a GlideUrl and handing the request
 * to a GlideUrl-to-InputStream loader, which does the actual fetch. The nested factory takes that
 * inner loader from the MultiModelLoaderFactory when Glide builds the loader, and it has nothing
 * to release on teardown.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> modelLoader;

  public UrlModelLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
    this.modelLoader = modelLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull URL model, int width, int height, @NonNull Options options) {
    // Width, height and options pass through unchanged; only the model is converted.
    return modelLoader.buildLoadData(new GlideUrl(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    return true;
  }

  public static class UrlModelLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
