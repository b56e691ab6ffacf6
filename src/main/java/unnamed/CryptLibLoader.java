/*
 * Makes the native library libce.so loadable. It first tries the standard System.loadLibrary
 * lookup, and only if that throws UnsatisfiedLinkError does it copy lib/<abi>/libce.so out of the
 * app's own package file into the data directory and load it by absolute path. loadCryptLibrary
 * drives the flow: getAbi picks the ABI, extractLibrary opens the package as a zip, and
 * copyZipEntry writes the file. The static loaded flag is set only on the fallback path, so a
 * successful standard load leaves it false and later calls repeat that load.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class CryptLibLoader {
    public static boolean loaded = false;

    /**
     * Reads only the first, most preferred ABI; an empty list or any other ABI, such as x86_64,
     * yields null, and loadCryptLibrary then gives up without extracting.
     */
    public static String getAbi() {
        if (Build.SUPPORTED_ABIS.length == 0)
            return null;
        if ("arm64-v8a".equals(Build.SUPPORTED_ABIS[0])) {
            return "arm64-v8a";
        }
        if ("armeabi-v7a".equals(Build.SUPPORTED_ABIS[0])) {
            return "armeabi-v7a";
        }
        return null;
    }

    public static void extractLibrary(Context context, String name, String abi) {
        String apkFile = context.getPackageCodePath();
        // This layout must match the path copyZipEntry builds and the path loadCryptLibrary loads.
        // For example, "lib/arm64-v8a/libce.so" ends up at
        // "<app data dir>/libs/arm64-v8a/libce.so".
        File tmpDir = new File(context.getApplicationInfo().dataDir + "/libs/" + abi);
        // The directory has to exist before copyZipEntry creates its .tmp file inside it.
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        ZipFile zf = null;
        try {
            zf = new ZipFile(apkFile);
            ZipEntry ze = zf.getEntry("lib/" + abi + "/" + name);
            if (ze != null) {
                copyZipEntry(context, zf, ze);
            } else {
                // A missing entry is only logged, and nothing is written.
                Log.e("CryptFileLoadManager", "No entry lib/" + abi + "/" + name + " in " + apkFile);
            }
        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
                }
            }
        }
    }

    public static void copyZipEntry(Context context, ZipFile zip, ZipEntry ze) throws IOException {
        String tmpName = ze.getName();
        // replaceFirst swaps the first lib/ for libs/, so lib/armeabi-v7a/libce.so becomes <data
        // dir>/libs/armeabi-v7a/libce.so.
        tmpName = context.getApplicationInfo().dataDir + File.separator + tmpName.replaceFirst("lib/", "libs/");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = zip.getInputStream(ze);
            // Data goes to a .tmp sibling first and is renamed afterwards, so the .so path appears
            // only after the copy has been flushed.
            File tmpFile = new File(tmpName + ".tmp");
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            os = new FileOutputStream(tmpFile);
            byte[] buf = new byte[8096];
            int i;
            while ((i = is.read(buf)) != -1) {
                os.write(buf, 0, i);
            }
            os.flush();
            File soFile = new File(tmpName);
            tmpFile.renameTo(soFile);
            // After a successful rename the .tmp name no longer exists, so this delete has nothing
            // to remove.
            tmpFile.delete();

            // Read and execute are granted to all users because ownerOnly is false, while write
            // stays owner-only.
            soFile.setReadable(true, false);
            soFile.setExecutable(true, false);
            soFile.setWritable(true);

        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            if (is != null) is.close();
            if (os != null) os.close();
        }
    }

    public static void loadCryptLibrary(Context context) {
        if (!loaded) {
            try {
                System.loadLibrary("ce");
            } catch (UnsatisfiedLinkError e) {
                Log.e("CryptFileLoadManager", "Not found ce lib, try dynamically load...");
                String abi = getAbi();
                if (abi != null) {
                    String path = context.getApplicationInfo().dataDir + "/libs/" + abi + "/libce.so";
                    File file = new File(path);
                    // An existing file is loaded as it is; extraction happens only when the file
                    // is absent.
                    if (!file.exists()) {
                        extractLibrary(context, "libce.so", abi);
                    }
                    // System.load needs an absolute path, which dataDir supplies.
                    System.load(path);
                    loaded = true;
                }
            }
        }
    }
}
