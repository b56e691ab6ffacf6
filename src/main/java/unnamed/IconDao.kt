/*
 * Reads and writes icon rows in the t_icon table through BaseDao, mapping between IconInfo and the
 * iconPOID, iconName and iconUrl columns. The lookups share queryFirstIcon, which returns the
 * first matching row or null and closes the cursor even when the query or the mapping throws.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor

object IconDao : BaseDao() {

    fun insertIcon(info: IconInfo): Long {
        val values = ContentValues(2)
        values.put("iconName", info.getIconName())
        values.put("iconUrl", info.getIconUrl())
        return insert("t_icon", null, values)
    }

    /**
     * Each query here selects all three columns, and getColumnIndex needs them present in the
     * cursor.
     */
    fun readIconRow(cursor: Cursor): IconInfo {
        val info = IconInfo()
        info.setId(cursor.getLong(cursor.getColumnIndex("iconPOID")))
        info.setIconName(cursor.getString(cursor.getColumnIndex("iconName")))
        info.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")))
        return info
    }

    private fun queryFirstIcon(sql: String, args: Array<String>): IconInfo? {
        var cursor: Cursor? = null
        return try {
            cursor = query(sql, args)
            if (cursor.moveToNext()) readIconRow(cursor) else null
        } finally {
            cursor?.close()
        }
    }

    fun findByName(iconName: String): IconInfo? {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconName = ? "

        return queryFirstIcon(sql, arrayOf(iconName))
    }

    fun findById(id: Long): IconInfo? {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconPOID = ? "

        // Selection arguments are strings, so the id is converted first; 42 becomes "42".
        return queryFirstIcon(sql, arrayOf(java.lang.Long.toString(id)))
    }

    fun existsByName(iconName: String): Boolean {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconName = ? "

        return hasRows(sql, arrayOf(iconName))
    }

    fun updateIcon(info: IconInfo): Boolean {
        val id = info.getId()
        val values = ContentValues(2)
        values.put("iconName", info.getIconName())
        values.put("iconUrl", info.getIconUrl())
        // Returns true when at least one row with this id had its name and URL written; zero rows
        // gives false.
        return update("t_icon", values, "iconPOID = ?", arrayOf(java.lang.Long.toString(id))) > 0
    }
}
