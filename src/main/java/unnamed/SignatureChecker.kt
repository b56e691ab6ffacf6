/*
 * Checks the app's first signing certificate. run hashes the certificate bytes with computeHash,
 * compares the result to expectedHash, records checked and safe, and sets state 2 on a mismatch.
 * describe reports these values.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

class SignatureChecker(context: Context?, private val expectedHash: Long) : BaseCheck(context!!) {

    private var signatureHash: Long = 0

    override fun run() {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val signature = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures[0].toByteArray()
            signatureHash = computeHash(signature)
        } catch (e: Exception) {
            TLogger.logErrorThrowable("其他", "base", "SignatureChecker", e)
        }
        // Checked is set even when reading the signature threw; in that case signatureHash keeps
        // its previous value.
        setChecked(true)
        setSafe(expectedHash == signatureHash)
        if (!isSafe) {
            setState(2)
        }
    }

    override fun describe(): String {
        return String.format("[%s]: ", "Signature") +
                "safe:" + isSafe + ",checked:" + isChecked + ",current:" + signatureHash + ";"
    }

    /**
     * Polynomial hash with base 131 over the signature bytes.
     */
    fun computeHash(bytes: ByteArray): Long {
        // Example: bytes [1, 2] give (0*131+1)*131+2 = 133. Bytes are signed, so each adds a value
        // from -128 to 127, and Long overflow wraps silently.
        var hash: Long = 0
        for (b in bytes) {
            hash = hash * 131 + b
        }
        return hash
    }

    companion object
}
