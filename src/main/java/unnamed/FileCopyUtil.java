/*
 * Copies bytes from a file or an open stream into a destination file, and copies a folder tree
 * file by file. copyDirectory walks the source folder, hands each plain file to copyFile and
 * recurses into each subfolder. Both copy methods remove an existing destination first, then read
 * into a fixed buffer and write until end of stream. They log each failure and throw it as an
 * IOException.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopyUtil {

    public static String TAG = "FileCopyUtil";

    /**
     * 复制单个文件
     *
     * @param src  原文件
     * @param dest 复制后的文件
     */
    public static final void copyFile(File src, File dest) throws IOException {
        // Every exception is logged and rethrown as IOException, so callers learn that a copy
        // failed. A partly written dest may remain.
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (dest.exists()) {
                // The result of delete is not checked; new FileOutputStream(dest) truncates the
                // file anyway, so leftover content cannot remain.
                dest.delete();// 如果文件存在删除
            }
            // 2 KiB chunks; a 5000-byte file, for example, is written as 2048 + 2048 + 904 bytes.
            int nSize = 2048;
            byte[] buffer = new byte[nSize];
            int nCount = 0;
            fis = new FileInputStream(src);
            in = new BufferedInputStream(fis);
            fos = new FileOutputStream(dest);
            out = new BufferedOutputStream(fos);
            while (true) {
                nCount = in.read(buffer);
                if (nCount == -1) {
                    break;
                }
                // Only nCount bytes are written, because the last read usually fills the buffer
                // only in part.
                out.write(buffer, 0, nCount);
            }
            // The flush pushes the buffered tail to fos while errors can still reach the catch
            // block; a failed close in the finally block is ignored.
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
            // Non-IO exceptions, such as a runtime exception, are wrapped, so the method only ever
            // throws IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // Closing the buffered wrappers also closes fos and fis, so the later explicit closes
            // act on closed streams, and their errors are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Closing the wrapper closes the caller's stream, so is cannot be used after this returns.
     * Failures are logged and thrown as IOException.
     */
    public static final void writeStreamToFile(InputStream is, File dest) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        FileOutputStream fos = null;
        try {
            if (dest.exists()) {
                dest.delete();// 如果文件存在删除
            }
            // 512 KiB buffer, larger than BufferedInputStream's internal buffer, so reads of this
            // size mostly go straight to the underlying stream.
            int nSize = 512 * 1024;
            byte buffer[] = new byte[nSize];
            int nCount = 0;
            in = new BufferedInputStream(is);
            fos = new FileOutputStream(dest);
            out = new BufferedOutputStream(fos);
            while (true) {
                nCount = in.read(buffer);
                if (nCount == -1) {
                    break;
                }
                out.write(buffer, 0, nCount);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param fromFile 原文件路径 如：c:/fqf
     * @param toFile   复制后路径 如：f:/fqf/ff
     */
    public static void copyDirectory(String fromFile, String toFile) {
        File root = new File(toFile);// 复制后的文件夹
        // mkdirs runs before the source check, so the target folder is created even when the
        // source does not exist.
        root.mkdirs();
        File source = new File(fromFile);// 要复制的文件夹
        if (source.exists()) {
            File[] file = source.listFiles();
            // listFiles returns null when source is not a folder or cannot be read; the method
            // then returns without copying.
            if (file == null) {
                return;
            }
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    File dest;
                    try {
                        // This File has the same path as file[i], so it is just the source file
                        // itself.
                        dest = new File(file[i].getAbsolutePath());
                        // An IOException from one file is swallowed, and the loop moves on to the
                        // next entry.
                        copyFile(dest, new File(toFile + File.separator + file[i].getName()));
                    } catch (IOException e) {
                    }
                }
                if (file[i].isDirectory()) {
                    // Paths are built by string concatenation: copying "a" to "b" with a subfolder
                    // "sub" recurses as copyDirectory("a/sub", "b/sub").
                    String sourceDir = fromFile + File.separator + file[i].getName();
                    String targetDir = toFile + File.separator + file[i].getName();
                    copyDirectory(sourceDir, targetDir);
                }
            }
        }
    }
}
