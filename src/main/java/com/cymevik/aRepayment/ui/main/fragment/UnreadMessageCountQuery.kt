/*
 * Returns the message count that MessageService reports, as a suspending call.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.MessageService

internal class UnreadMessageCountQuery {
    suspend operator fun invoke(): Int {
        return MessageService.countMessages()
    }
}
