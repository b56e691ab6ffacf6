package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a directory of log files into one zip for upload (LogManager, WebviewLogUploader).
 */
public class FileDownloader {

    /**
     * Writes every file under srcDir into zipFile, with paths relative to srcDir. A missing srcDir
     * throws FileNotFoundException from the first read; an existing zipFile is replaced.
     */
    public static void compress(String srcDir, File zipFile) throws IOException {
        File root = new File(srcDir);
        if (!root.exists()) {
            throw new java.io.FileNotFoundException(srcDir);
        }
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(out, root, "");
        }
    }

    public static void zipDirectory(String srcDir, File zipFile) throws IOException {
        compress(srcDir, zipFile);
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                addToZip(out, file, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        }
    }
}
