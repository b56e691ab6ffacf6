/*
 * Plugs into Glide as a model loader whose data is the model itself: buildLoadData pairs an
 * ObjectKey built from the model with a fetcher that hands that same object straight to the
 * callback. The loader and its factory are shared instances cast to whatever type parameter a
 * caller asks for, so one object serves every model type.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {

  public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

  @Deprecated
  public IdentityModelLoader() {
  }

  @SuppressWarnings("unchecked")
  public static <T> IdentityModelLoader<T> getInstance() {
    // The unchecked cast holds because the loader keeps no state tied to its type parameter.
    return (IdentityModelLoader<T>) instance;
  }

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
    return new ModelLoader.LoadData<>(new ObjectKey(model), new ModelFetcher<>(model));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    // Accepts every model, so once registered it answers for any model of its type.
    return true;
  }

  public static class ModelFetcher<Model> implements DataFetcher<Model> {

    public final Model model;

    public ModelFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread, which leaves nothing for cleanup
      // or cancel to release.
      callback.onDataReady(this.model);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, so a String model gives String.class.
      return (Class<Model>) this.model.getClass();
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {

    public static final IdentityModelLoader.Factory<?> instance = new IdentityModelLoader.Factory<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityModelLoader.Factory<T> getInstance() {
      return (IdentityModelLoader.Factory<T>) instance;
    }

    @Deprecated
    public Factory() {
    }

    @Override
    @NonNull
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
      // Ignores multiFactory and returns the shared loader, which is why teardown has nothing to
      // free.
      return IdentityModelLoader.getInstance();
    }

    @Override
    public void teardown() {
    }
  }
}
