package com.cymevik.aRepayment.web

import android.content.Context
import android.content.ContextWrapper
import androidx.core.content.FileProvider
import com.cymevik.aRepayment.route.app
import unnamed.CachePaths
import java.io.File

private const val AUTHORITY = "com.cymevik.aRepayment.fileprovider"

@Suppress("UNCHECKED_CAST")
private fun fileProviderCache() = FileProvider::class.java.getDeclaredField("sCache")
    .apply { isAccessible = true }.get(null) as MutableMap<String, Any>

/**
 * CachePaths keeps the folders of the test that first read it (each Robolectric test has its own data
 * folder), while FileProvider reads file_paths.xml against the current one: the roots of file_paths.xml
 * are laid on the folders CachePaths kept, as they lie in one run of the app. Undo with [forgetFileRoots].
 */
fun fileRootsOnCachePaths() {
    val kept = object : ContextWrapper(app()) {
        override fun getFilesDir() = File(CachePaths.baseDir)
        override fun getCacheDir() = File(CachePaths.cacheDir)
    }
    val parse = FileProvider::class.java.getDeclaredMethod("parsePathStrategy",
        Context::class.java, String::class.java, Int::class.javaPrimitiveType).apply { isAccessible = true }
    fileProviderCache()[AUTHORITY] = parse.invoke(null, kept, AUTHORITY, 0)!!
}

fun forgetFileRoots() {
    fileProviderCache().remove(AUTHORITY)
}
