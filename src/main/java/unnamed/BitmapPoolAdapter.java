package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** A BitmapPool that doesn't pool: bitmaps are created on demand and recycled when put back. */
public class BitmapPoolAdapter implements BitmapPool {
  /** Holds nothing, so its size is 0 whatever the multiplier. */
  @Override
  public long getMaxSize() {
    return 0;
  }

  @Override
  public void setSizeMultiplier(float sizeMultiplier) {
    // Do nothing.
  }

  @Override
  public void clearMemory() {
    // Do nothing.
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }

  @Override
  public void put(Bitmap bitmap) {
    // Recycles at once, so a bitmap must not be used after put.
    bitmap.recycle();
  }

  @Override
  @NonNull
  public Bitmap get(int width, int height, Bitmap.Config config) {
    // Always allocates a new bitmap. Nothing is ever reused.
    return Bitmap.createBitmap(width, height, config);
  }

  @NonNull
  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    // Same as get: always a new bitmap.
    return get(width, height, config);
  }
}
