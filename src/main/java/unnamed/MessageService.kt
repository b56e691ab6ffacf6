/*
 * Saves incoming push messages to the local message table, skipping duplicates, and wraps
 * MessageDao for deleting, counting, lookup, marking as read and type-wide clearing.
 * saveIncomingPush first fetches candidate rows with the same title and content, narrowed by the
 * push's MessageID when it has one, then compares MessageIDs numerically. It inserts a new
 * MessageEntity only when no duplicate remains. On a match or a successful insert it writes the
 * row id back onto the push item. The save, delete and mark-as-read methods post an EventBus event
 * only when the DAO reports success and triggerEvent is set.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

object MessageService {
    fun saveIncomingPush(pushMessageItem: PushMessageResponse.PushMessageItem, triggerEvent: Boolean): Boolean {
        var saved = false
        val extraText = pushMessageItem.extraParams
        val messageId = JsonHelper.getJsonString(extraText, "MessageID")

        // An empty or missing MessageID in extraParams falls back to matching on title and content
        // alone.
        val duplicateCandidates = if (StringUtils.isEmpty(messageId)) {
            MessageDao.queryByTitleAndContent(pushMessageItem.title, pushMessageItem.content)
        } else {
            MessageDao.queryByTitleContentAndExtra(pushMessageItem.title, pushMessageItem.content, messageId)
        }

        // Any candidate at all starts hasDuplicate as true; a candidate carrying a MessageID
        // clears it, and an equal MessageID sets it again. For example, with one candidate with no
        // extra params, nothing is inserted, but with candidates [no extra, MessageID 7] and a new
        // MessageID of 8, the second clears the flag and the push is inserted.
        var hasDuplicate = false
        if (ListUtil.isNotEmpty(duplicateCandidates)) {
            hasDuplicate = true
            for (existing in duplicateCandidates.filterNotNull()) {
                val existingExtra = existing.extraParams
                if (StringUtils.isNotEmpty(existingExtra)) {
                    try {
                        val existingJson = JSONObject(existingExtra)
                        if (!existingJson.isNull("MessageID")) {
                            hasDuplicate = false
                            val existingMessageId = existingJson.getLong("MessageID")
                            // If the new push's extraParams has no MessageID, getLong throws a
                            // JSONException, which the catch below logs before moving on to the
                            // next candidate.
                            val newMessageId = JSONObject(pushMessageItem.extraParams)
                                    .getLong("MessageID")
                            if (newMessageId == existingMessageId) {
                                TLogger.logDebug("MessageService", "exist same push message ")
                                pushMessageItem.msgItemDbId = existing.id
                                hasDuplicate = true
                                break
                            }
                        }
                    } catch (exception: JSONException) {
                        TLogger.logErrorThrowable("其他", "MyMoneySms", "MessageService", exception)
                    }
                }
            }
        }

        if (!hasDuplicate) {
            // notifyType is checked before type, so a push with notifyType 4 and type 5 is stored
            // as 143.
            val messageType = when {
                pushMessageItem.notifyType == 4 -> 143
                pushMessageItem.type == 5 -> 144
                else -> 1
            }

            val senderType = pushMessageItem.senderType
            val messageEntity = MessageEntity().apply {
                this.senderType = senderType
                level = pushMessageItem.level
                title = pushMessageItem.title
                content = pushMessageItem.content
                url = pushMessageItem.url
                pic = pushMessageItem.pic
                extraParams = pushMessageItem.extraParams
                receiver = pushMessageItem.receiver

                // The timestamp falls back to the current time when srcInformTime is empty, when
                // parsing throws, or when the parsed time is zero or negative.
                var timestamp = 0L
                if (StringUtils.isNotEmpty(pushMessageItem.srcInformTime)) {
                    try {
                        val parsedDate = DateUtils2.parseDateOrNow(pushMessageItem.srcInformTime)
                        timestamp = parsedDate.time
                    } catch (exception: Exception) {
                        TLogger.logDebug("MessageService", "服务器消息时间为空，使用本地当前时间")
                    }
                }
                this.timestamp = if (timestamp <= 0) System.currentTimeMillis() else timestamp
                readState = 0
                notifyType = messageType
                visible = true
                cardAccountId = pushMessageItem.cardAccountId.toString()
            }

            val iconInfo = pushMessageItem.iconInfo
            if (iconInfo != null) {
                // The icon id is attached only when the cache returns an entry for this icon info.
                val cachedIcon = MessageIconCache.getInstance().put(iconInfo)
                if (cachedIcon != null) {
                    messageEntity.setIconId(cachedIcon.id)
                }
            }

            val rowId = MessageDao.insertMessage(messageEntity)
            // Only a positive row id counts as saved; otherwise the method returns false and no
            // event is posted.
            if (rowId > 0) {
                pushMessageItem.msgItemDbId = rowId
                if (triggerEvent) {
                    EventBus.sendEvent("com.cymevik.aRepayment.addMessage")
                }
                saved = true
            }
        }
        return saved
    }

    fun deleteMessage(messageId: Long, triggerEvent: Boolean): Boolean {
        val deleted = MessageDao.deleteMessage(messageId)
        if (deleted && triggerEvent) {
            EventBus.sendEvent("com.cymevik.aRepayment.deleteMessage")
        }
        return deleted
    }

    /**
     * Counts messages of types 150 and 151 together for the current receivers; the next method
     * counts type 150 alone.
     */
    fun countMessages(): Int {
        return MessageDao.countMessages(intArrayOf(150, 151), MessageReceivers.getReceivers())
    }

    fun countMessagesOfType150(): Int {
        return MessageDao.countMessages(intArrayOf(150), MessageReceivers.getReceivers())
    }

    fun getMessage(messageId: Long): MessageEntity? {
        return MessageDao.queryMessageById(messageId)
    }

    fun queryMessages(types: IntArray, receivers: List<String>): List<MessageEntity> {
        return MessageDao.queryByTypesAndReceivers(types, receivers).filterNotNull()
    }

    /**
     * Sets readState to 1 and stamps readTime with the current time before persisting the row.
     */
    fun markAsRead(messageId: Long, triggerEvent: Boolean): Boolean {
        val message = MessageDao.queryMessageById(messageId)
        message.readState = 1
        message.readTime = System.currentTimeMillis()
        val updated = MessageDao.updateMessage(message)
        TLogger.logDebug("MessageService", "setAlreadyRead")
        if (updated && triggerEvent) {
            EventBus.sendEvent("com.cymevik.aRepayment.updateMessage")
        }
        return updated
    }

    /**
     * Unlike the other mutating methods, this takes no triggerEvent flag and posts no event.
     */
    fun clearMessages(eventType: Int) {
        MessageDao.markTypeRead(eventType)
    }
}
