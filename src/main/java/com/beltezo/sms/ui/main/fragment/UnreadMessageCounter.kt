package com.beltezo.sms.ui.main.fragment

import unnamed.MessageCenter

internal object UnreadMessageCounter {
    fun count(): Int {
        // Reads the count on every call; nothing is cached here.
        return MessageCenter.unreadCount()
    }
}
