package unnamed

/** The message centre's name of the message it opens: the message row (MessageInfo). */
typealias IMessageInfo = MessageModel
