/*
 * Finds a disk-cached file for the current request and starts loading data from it, reporting
 * every result as RESOURCE_DISK_CACHE. isCancelled walks each pair of cache key and registered
 * resource class, builds a DataCacheKey for it and asks the disk cache for a file. On a hit it
 * tries that file's model loaders in order and starts the first fetcher whose data class has a
 * load path. The walk position is kept in the index fields, so a repeated call resumes where the
 * last one stopped, and fetcher callbacks arriving on this object are forwarded to cb with the
 * current keys.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Generates load data for resources cached on disk.
 */
public class DiskCacheGenerator implements DataFetcher3, DataFetcher.DataCallback<Object> {
  public final DecodeHelper<?> helper;
  public final DataFetcher3.Callback cb;

  /**
   * sourceIndex starts at 0 and resourceClassIndex at -1, so the first increment in the search
   * loop selects the pair (key 0, class 0).
   */
  public int sourceIndex;
  public int resourceClassIndex = -1;
  public Key currentSourceKey;
  public List<ModelLoader<File, ?>> modelLoaders;
  public int modelLoaderIndex;
  /**
   * Volatile so that cancel, which may run on another thread, reads the most recently assigned
   * load data.
   */
  public volatile ModelLoader.LoadData<?> loadData;
  public File cacheFile;
  public DataCacheKey currentKey;

  public DiskCacheGenerator(DecodeHelper<?> helper, Callback cb) {
    this.helper = helper;
    this.cb = cb;
  }

  /**
   * Returns true only if a fetch was started; false means every cache key and resource class pair
   * is used up, or that no loader of the found file could start.
   */
  @Override
  public boolean isCancelled() {
      List<Key> cacheKeys = helper.getCacheKeys();
      // With no cache keys there is nothing to look up on disk.
      if (cacheKeys.isEmpty()) {
          return false;
      }

      List<Class<?>> registeredResourceClasses = helper.getRegisteredResourceClasses();
      // With no registered resource classes, only a File target is accepted; any other target has
      // no load path and fails at once.
      if (registeredResourceClasses.isEmpty()) {
          if (!File.class.equals(helper.getResourceClass())) {
              throw new IllegalStateException(
                      "Failed to find any load path from "
                              + helper.getModelClass()
                              + " to "
                              + helper.getResourceClass());
          }
          // File.class to File.class (ie the identity) just means that we want the original file.
          return false;
      }
      // Loops until a cached file with untried loaders turns up. With 2 cache keys and 3 classes
      // the pairs run (0,0), (0,1), (0,2), (1,0), (1,1), (1,2); after that resourceClassIndex
      // reaches 3, sourceIndex becomes 2 and the method returns false.
      while (modelLoaders == null || !hasNextModelLoader()) {
          resourceClassIndex++;
          if (resourceClassIndex >= registeredResourceClasses.size()) {
              sourceIndex++;
              if (sourceIndex >= cacheKeys.size()) {
                  return false;
              }
              resourceClassIndex = 0;
          }

          Key sourceKey = cacheKeys.get(sourceIndex);
          Class<?> resourceClass = registeredResourceClasses.get(resourceClassIndex);
          ImageTransformation<?> transformation =
                  helper.getTransformation(resourceClass);
          currentKey =
                  new DataCacheKey(
                          helper.getArrayPool(),
                          sourceKey,
                          helper.getSignature(),
                          helper.getWidth(),
                          helper.getHeight(),
                          transformation,
                          resourceClass,
                          helper.getOptions());
          // On a miss cacheFile becomes null and modelLoaders keeps its old, exhausted list, so
          // the loop moves to the next pair.
          cacheFile = helper.getDiskCache().get(currentKey);
          if (cacheFile != null) {
              this.currentSourceKey = sourceKey;
              modelLoaders = helper.getModelLoaders(cacheFile);
              modelLoaderIndex = 0;
          }
      }

      // Cleared so a stale fetcher from an earlier attempt is not used by cancel or the callbacks.
      loadData = null;
      boolean started = false;
      while (!started && hasNextModelLoader()) {
          ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
          loadData =
                  modelLoader.buildLoadData(cacheFile,
                          helper.getWidth(), helper.getHeight(), helper.getOptions());
          // A loader may return null or data that cannot be decoded; such loaders are skipped and
          // the next one is tried.
          if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
              started = true;
              loadData.fetcher.loadData(helper.getPriority(), this);
          }
      }

      return started;
  }

  /**
   * Requires modelLoaders to be non-null; the search loop checks that before calling it.
   */
  public final boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    // Read into a local once, so a concurrent reassignment cannot change the fetcher between the
    // null check and the cancel.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onLoadFailed(@NonNull Exception e) {
    // Failures are reported with currentKey, while onDataReady passes currentSourceKey as the
    // source key and currentKey alongside it.
    cb.onLoadFailed(
        currentKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
  }

  @Override
  public void onDataReady(Object data) {
    cb.onDataReady(currentSourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE,
        currentKey);
  }
}
