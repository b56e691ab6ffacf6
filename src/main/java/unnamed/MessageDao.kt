/*
 * Maps rows of the SQLite table t_message to MessageModel objects and back. Writes go through
 * toContentValues and the inherited insert, update and delete helpers. Reads select the same
 * eighteen columns through query, and queryOne or queryList walks the cursor, converting each row
 * with cursorToMessage. Each read closes its cursor in a finally block. countMessages takes the
 * size of a loaded list rather than running a count query.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor

object MessageDao : BaseDao() {

    /**
     * Tag passed to TLogger for the SQL debug lines.
     */
    private var TAG: String = "MessageDao"
    fun insertMessage(message: MessageModel): Long {
        // The content values carry no messagePOID, so the new row's key is not taken from message.
        return insert("t_message", null, toContentValues(message))
    }

    fun deleteMessage(messagePOID: Long): Boolean {
        val whereClause = "messagePOID = ? "
        val whereArgs: Array<String> =
            arrayOf<String>(messagePOID.toString())
        // True when the reported count of deleted rows with that messagePOID is at least one.
        return delete("t_message", whereClause, whereArgs) > 0
    }

    /**
     * Copies each column by name into a fresh MessageModel, and a null cursor yields the model
     * with its default values. The cursor must already sit on a row, as queryOne and queryList
     * ensure with moveToNext. Lint's Range check is suppressed because getColumnIndex returns -1
     * for an absent column.
     */
    @SuppressLint("Range")
    fun cursorToMessage(cursor: Cursor?): MessageModel {
        val bi = MessageModel()
        if (cursor != null) {
            bi.messagePOID = cursor.getLong(cursor.getColumnIndex("messagePOID"))
            bi.setType(cursor.getInt(cursor.getColumnIndex("type")))
            bi.notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"))
            bi.setLevel(cursor.getInt(cursor.getColumnIndex("level")))
            bi.title = cursor.getString(cursor.getColumnIndex("title"))
            bi.content = cursor.getString(cursor.getColumnIndex("content"))
            bi.setCreatedTime(cursor.getLong(cursor.getColumnIndex("createdTime")))
            bi.setRead(cursor.getInt(cursor.getColumnIndex("read")))
            bi.setReadTime(cursor.getLong(cursor.getColumnIndex("readTime")))
            bi.extraParams = cursor.getString(cursor.getColumnIndex("extraParams"))
            bi.contentURL = cursor.getString(cursor.getColumnIndex("contentURL"))
            bi.setThumbnailURL(cursor.getString(cursor.getColumnIndex("thumbnailURL")))
            bi.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")))
            bi.setSmsReceivedTime(cursor.getLong(cursor.getColumnIndex("smsReceivedTime")))
            // isHomeShow is stored as an integer, and only 1 reads back as true, matching the 1 or
            // 0 written by toContentValues.
            bi.setHomeShow(
                getIntColumn(
                    "isHomeShow",
                    cursor
                ) == 1
            )
            bi.setCardAccountSourceKey(
                getStringColumn(
                    "cardAccountSourceKey",
                    cursor
                )
            )
            bi.setIconId(cursor.getLong(cursor.getColumnIndex("iconId")))
            bi.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")))
        }
        return bi
    }

    fun countMessages(types:IntArray, receivers: List<String>):Int{
        // Counts rows whose read column is 0 for the given types and receivers by loading them all
        // and taking the list size.
        return MessageDao.queryByTypesReceiversRead(0, types,receivers).size
    }

    fun queryMessageById(messagePOID: Long): MessageModel {
        return MessageDao.queryOne(
            " SELECT messagePOID,type,notifyType,level,title,content,createdTime,read,readTime,extraParams,contentURL,thumbnailURL,thumbnailPath,isHomeShow,smsReceivedTime,iconId,cardAccountSourceKey,receiver FROM t_message where messagePOID = ?",
            arrayOf(messagePOID.toString())
        )
    }

    fun queryOne(sql: String?, selectionArgs: Array<String>?): MessageModel {
        var cursor: Cursor? = null
        try {
            cursor =
                query(sql, selectionArgs)
            val bi = MessageModel()
            // With no matching row, the empty MessageModel made above is returned. Callers never
            // get null and must recognise a missing message by its default fields.
            return if (cursor.moveToNext()) cursorToMessage(cursor) else bi
        } finally {
            // Runs on both the return and the exception path, so a failing conversion still
            // reaches closeCursor.
            closeCursor(cursor)
        }
    }

    fun queryList(sql: String?, selectionArgs: Array<String>?): List<MessageModel?> {
        var cursor: Cursor? = null
        // Rows are added in cursor order, so any ORDER BY in the SQL carries into the list. An
        // empty result gives an empty list.
        val messages: MutableList<MessageModel?> = ArrayList()
        try {
            cursor =
                query(sql, selectionArgs)

            while (cursor.moveToNext()) {
                messages.add(cursorToMessage(cursor))
            }
        } finally {
            closeCursor(cursor)
        }
        return messages
    }

    fun queryByTitleAndContent(title: String, content: String): List<MessageModel?> {
        val sql = " SELECT messagePOID,type,notifyType,level,title,content,createdTime,read,readTime,extraParams,contentURL,thumbnailURL,thumbnailPath,isHomeShow,smsReceivedTime,iconId,cardAccountSourceKey,receiver FROM t_message WHERE title = ? AND content = ? "
        return queryList(
            sql,
            arrayOf(title, content)
        )
    }

    fun queryByTitleContentAndExtra(
        title: String,
        content: String,
        messageID: String
    ): List<MessageModel?> {
        val sql = " SELECT messagePOID,type,notifyType,level,title,content,createdTime,read,readTime,extraParams,contentURL,thumbnailURL,thumbnailPath,isHomeShow,smsReceivedTime,iconId,cardAccountSourceKey,receiver FROM t_message WHERE  title = ? AND content = ? AND extraParams LIKE ?"
        // messageID is wrapped in % on both sides, so extraParams matches when it contains
        // messageID anywhere. Any % or _ inside messageID also acts as a LIKE wildcard.
        return queryList(
            sql,
            arrayOf(title, content, "%$messageID%")
        )
    }

    fun queryByTypesReceiversRead(read: Int, types: IntArray,receivers: List<String>): List<MessageModel?> {
        // types and receivers are put into the SQL text through toIntList and toSqlInList, and
        // read is appended as a number, so no selection arguments are passed. Results come newest
        // createdTime first.
        val sql = (" SELECT messagePOID,type,notifyType,level,title,content,createdTime,read,readTime,extraParams,contentURL,thumbnailURL,thumbnailPath,isHomeShow,smsReceivedTime,iconId,cardAccountSourceKey,receiver FROM t_message" +
                (" WHERE type IN " + toIntList(types) + " and receiver IN " + toSqlInList(receivers)) +
                (" and read = " + read + " ") +
                " ORDER BY createdTime DESC")
        TLogger.logDebug(TAG, sql)
        return queryList(
            sql,
            null
        )
    }

    /**
     * The same query as queryByTypesReceiversRead without the read filter, so read and unread rows
     * both come back.
     */
    fun queryByTypesAndReceivers( types: IntArray, receivers: List<String>): List<MessageModel?> {
        val sql = (" SELECT messagePOID,type,notifyType,level,title,content,createdTime,read,readTime,extraParams,contentURL,thumbnailURL,thumbnailPath,isHomeShow,smsReceivedTime,iconId,cardAccountSourceKey,receiver FROM t_message" +
                (" WHERE type IN " + toIntList(types) + " and receiver IN " + toSqlInList(receivers)) +
                " ORDER BY createdTime DESC")
        TLogger.logDebug(TAG, sql)
        return queryList(
            sql,
            null
        )
    }

    /**
     * messagePOID is left out, so updateMessage rewrites every other column but never the key. The
     * capacity of 10 is only an initial size, and the values grow to hold the seventeen puts.
     */
    fun toContentValues(bi: MessageModel): ContentValues {
        val values = ContentValues(10)
        values.put("type", bi.getType())
        values.put("notifyType", bi.notifyType)
        values.put("level", bi.getLevel())
        values.put("title", bi.title)
        values.put("content", bi.content)
        values.put("createdTime", bi.getCreatedTime())
        values.put("read", bi.getRead())
        values.put("readTime", bi.getReadTime())
        values.put("extraParams", bi.extraParams)
        values.put("contentURL", bi.contentURL)
        values.put("thumbnailURL", bi.getThumbnailURL())
        values.put("thumbnailPath", bi.getThumbnailPath())
        values.put("isHomeShow", if (bi.isHomeShow()) 1 else 0)
        values.put("smsReceivedTime", bi.getSmsReceivedTime())
        values.put("cardAccountSourceKey", bi.getCardAccountSourceKey())
        values.put("iconId", bi.getIconId())
        values.put("receiver", bi.getReceiver())
        return values
    }

    fun updateMessage(message: MessageModel): Boolean {
        val whereClause = "messagePOID = ?"
        val whereArgs: Array<String> =
            arrayOf<String>(message.messagePOID.toString())
        val values = toContentValues(message)
        // Writes all seventeen mapped fields from message, not just changed ones. Returns true
        // when update reports at least one row.
        return update("t_message", values, whereClause, whereArgs) > 0
    }

    /**
     * Sets read to 1 on every row of this type regardless of receiver, and leaves readTime
     * unchanged.
     */
    fun markTypeRead(type: Int): Boolean {
        val whereClause = "type = ?"
        val whereArgs: Array<String> =
            arrayOf<String>(type.toString())
        val values = ContentValues()
        values.put("read", 1)
        return update("t_message", values, whereClause, whereArgs) > 0
    }
}
