package unnamed

/** MessageService's name of the message row MessageDao reads and writes. */
typealias MessageEntity = MessageModel
