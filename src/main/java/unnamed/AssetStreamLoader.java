/*
 * Opens an asset as a raw InputStream through AssetManager.open and releases it with close; the
 * base AssetLoader receives the manager and path, and getDataClass reports InputStream as the
 * produced type.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetLoader<InputStream> {
  public AssetStreamLoader(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void closeData(InputStream data) throws IOException {
    data.close();
  }

  @Override
  public InputStream openData(AssetManager assetManager, String assetPath) throws IOException {
    return assetManager.open(assetPath);
  }
}
