package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** A BitmapPool that doesn't pool: bitmaps are created on demand and recycled when put back. */
public class BitmapPoolAdapter implements BitmapPool {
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
  public Bitmap d(int width, int height, Bitmap.Config config) {
    // Always allocates a new bitmap. Nothing is ever reused.
    return Bitmap.createBitmap(width, height, config);
  }

  @NonNull
  @Override
  public Bitmap e(int width, int height, Bitmap.Config config) {
    // Same as d: always a new bitmap.
    return d(width, height, config);
  }
}
