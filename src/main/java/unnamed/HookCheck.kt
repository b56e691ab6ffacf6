/*
 * Looks for signs of hooking frameworks in the current process using three independent probes: the
 * current call stack, the libraries mapped into the process, and a file on disk. Each finding sets
 * its own public flag. run sets those flags first and then derives safe, which is true only when
 * no flag was raised, along with level and checked. describe prints every flag on one line. Each
 * probe catches its own exceptions, so a failing probe leaves the other probes and the final
 * verdict in place.
 */
package unnamed

import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class HookCheck(context: Context) : BaseCheck(context) {
    var substrateActive = false
    var substrateHookMethod = false
    var xposedActive = false
    var xposedHookMethod = false
    var fridaActive = false

    override fun run() {
        // 1. stack trace
        try {
            // Throwing and catching here only serves to capture the current call stack as
            // StackTraceElements.
            throw Exception("Hook check exception")
        } catch (e: Exception) {
            try {
                var count = 0
                for (stackTraceElement in e.stackTrace) {
                    val className = stackTraceElement.className
                    val methodName = stackTraceElement.methodName
                    if ("com.android.internal.os.ZygoteInit" == className) {
                        // ZygoteInit frames are counted, and a second one in the same stack sets
                        // substrateActive. Because of the continue, those frames skip the other
                        // class checks.
                        if (++count == 2) {
                            substrateActive = true
                        }
                        continue
                    }
                    if ("com.saurik.substrate.MS\$2" == className && "invoked" == methodName) {
                        substrateHookMethod = true
                    }
                    if ("de.robv.android.xposed.XposedBridge" == className && "main" == methodName) {
                        xposedActive = true
                    }
                    if ("de.robv.android.xposed.XposedBridge" == className && "handleHookedMethod" == methodName) {
                        xposedHookMethod = true
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        // 2. maps
        try {
            val mapsSet: MutableSet<String> = HashSet()
            // Resolves to /proc/<pid>/maps, because the file system reduces the "/data/.." and
            // "/./" segments to that path.
            val procFilePath =
                "/data/../proc" + "/./" + Process.myPid() + "/./" + "maps"
            BufferedReader(FileReader(procFilePath)).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.endsWith(".so") || line.endsWith(".jar")) {
                        // The text after the last space is the mapped file path, so a line ending
                        // in "fd:00 123 /system/lib/libc.so" yields "/system/lib/libc.so". The set
                        // drops duplicate mappings of one file.
                        val moduleAddress = line.substring(line.lastIndexOf(' ') + 1)
                        mapsSet.add(moduleAddress)
                    }
                }
                for (path in mapsSet) {
                    if (path.contains("com.saurik.substrate")) {
                        substrateActive = true
                    }
                    if (path.contains("XposedBridge.jar")) {
                        xposedActive = true
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        // 3. Frida
        try {
            val file = File("/data/local/tmp/frida-server")
            // exists() also returns false when the file cannot be seen, so false means "not found"
            // rather than proven absent.
            fridaActive = file.exists()
        } catch (ignore: Exception) {
        }
        // All five flags must be false for safe to be true.
        safe =
            !(substrateActive || substrateHookMethod
                    || xposedActive || xposedHookMethod
                    || fridaActive)
        level = 1
        checked = true
    }

    /**
     * Reads the flags as they stand, so it should be called after run. Before run, the five flags
     * still print false.
     */
    override fun describe(): String {
        return String.format("[%s]: ", "Hook") +
            "safe:" + safe +
            ",substrateActive:" + substrateActive +
            ",substrateHookMethod:" + substrateHookMethod +
            ",xposedActive:" + xposedActive +
            ",xposedHookMethod:" + xposedHookMethod +
            ",fridaActive:" + fridaActive +
            ",checked:" + checked + ";"
    }
}
