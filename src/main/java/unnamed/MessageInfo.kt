package unnamed

/** The message centre's name of the message row MessageDao reads and writes (MessageService.getMessage). */
typealias MessageInfo = MessageModel
