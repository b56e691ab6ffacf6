/*
 * Reads a whole text file into a String and computes the MD5 hex digest of a file. Both methods
 * log I/O errors instead of throwing them: readFileToString returns what it read before the error,
 * and getFileMd5 returns null.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils2 {

    /**
     * get file as String
     *
     * @param file file path
     * @return String
     */
    public static String readFileToString(String file) {
        BufferedReader br = null;
        StringBuilder result = new StringBuilder(500);
        try {
            // FileReader decodes with the platform default charset. A missing file throws here, so
            // the result is the empty string.
            br = new BufferedReader(new FileReader(file));
            String tempStr = null;
            // Read raw characters so line terminators are kept as they are in the file.
            char[] buf = new char[1024];
            int n;
            while ((n = br.read(buf)) != -1) {
                result.append(buf, 0, n);
            }
            br.close();
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Log.e("FileUtils", e.getMessage());
            }
        }
        // On a read error midway, the characters appended so far are returned.
        return result.toString();
    }

    public static String getFileMd5(String filename) {
        BigInteger bi = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(filename);
            // The file is read in 8192-byte chunks and fed to the digest, so large files are never
            // held in memory whole.
            FileInputStream fis = new FileInputStream(f);
            try {
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            byte[] b = md.digest();
            // Signum 1 makes the 16 digest bytes a non-negative number; a digest starting 0x00
            // 0x0f would print as only 30 hex digits without the padding below.
            bi = new BigInteger(1, b);
        } catch (NoSuchAlgorithmException e) {
            Log.e("FileUtils", e.getMessage());
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage());
        }
        // Zero-padded to 32 hex characters. Returns null on any error.
        return bi != null ? String.format("%032x", bi) : null;
    }


}
