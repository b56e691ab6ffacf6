/*
 * Reads and writes one terminal-resource string in a named MMKV store.
 */
package unnamed

import com.tencent.mmkv.MMKV

object MmkvTerminalStore {
    @JvmField
    val store = MMKV.mmkvWithID("cn_server_data")

    fun getTerminalResource(): String {
        // Returns an empty string when the key has never been set.
        return store.decodeString("terminal_resource") ?: ""
    }

    fun setTerminalResource(data: String) {
        store.encode("terminal_resource", data)
    }
}
