/*
 * Walks a list of cache keys and, for each one, builds a u50 from the key and helper.o() and
 * passes it to helper.d().b to get a File. The first key that yields a file supplies its loaders
 * from helper.j. Each b() call resumes from the stored key and loader positions. It tries the
 * remaining loaders until one produces load data that helper.t accepts, then starts that load with
 * this object as the callback. The load's f and d results are forwarded to callback, tagged with
 * the current sourceKey and f60.DATA_DISK_CACHE.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Loads data through model loaders for files found in the disk cache for the given cache keys.
 */
public class DataCacheGenerator implements z50, y50.a<Object> {
  public final List<z51> cacheKeys;
  public final a70<?> helper;
  public final z50.a callback;

  /**
   * Starts at -1 so the first increment in b() selects index 0; together with loaderIndex it
   * persists between calls.
   */
  public int sourceIndex = -1;
  public z51 sourceKey;
  public List<ti1<File, ?>> modelLoaders;
  public int loaderIndex;
  /**
   * Written in b() and read by cancel(), f and d; volatile makes b()'s latest write visible to a
   * thread calling cancel().
   */
  public volatile ti1.a<?> loadData;
  public File cacheFile;

  public DataCacheGenerator(a70<?> helper, z50.a callback) {
    this(helper.c(), helper, callback);
  }

  public DataCacheGenerator(List<z51> cacheKeys, a70<?> helper,
                            z50.a callback) {
    this.cacheKeys = cacheKeys;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean b() {
    while (true) {
      // modelLoaders is null until some key yields a file, so the first pass always takes the key
      // branch.
      boolean hasNext = modelLoaders != null && hasNextModelLoader();
      if (!hasNext) {
        sourceIndex++;
        if (sourceIndex >= cacheKeys.size()) {
          return false;
        }
        z51 sourceId = cacheKeys.get(sourceIndex);
        @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
        u50 originalKey = new u50(sourceId, helper.o());
        // A null file leaves the previous, exhausted loader list in place, so the next loop pass
        // moves on to the following key.
        cacheFile = helper.d().b(originalKey);
        if (cacheFile != null) {
          this.sourceKey = sourceId;
          modelLoaders = helper.j(cacheFile);
          loaderIndex = 0;
        }
      } else {
        loadData = null;
        boolean started = false;
        // Returns after this one file even if nothing started; the next call finds the list
        // exhausted and advances to the next key.
        while (!started && hasNextModelLoader()) {
          ti1<File, ?> modelLoader = modelLoaders.get(loaderIndex++);
          loadData =
              modelLoader.a(
                  cacheFile,
                  helper.s(),
                  helper.f(),
                  helper.k());
          // loaderIndex has already moved past this loader, so a later call continues with the
          // next one.
          if (loadData != null && helper.t(loadData.c.a())) {
            started = true;
            loadData.c.c(helper.l(), this);
          }
        }
        return started;
      }
    }
  }

  public final boolean hasNextModelLoader() {
    return loaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    ti1.a<?> local = loadData;
    if (local != null) {
      local.c.cancel();
    }
  }

  @Override
  public void f(Object data) {
    callback.e(sourceKey, data, loadData.c, f60.DATA_DISK_CACHE, sourceKey);
  }

  @Override
  public void d(@NonNull Exception e) {
    callback.a(sourceKey, e, loadData.c, f60.DATA_DISK_CACHE);
  }
}
