package unnamed

/**
 * kotlinx.coroutines' SharingCommand (START, STOP, STOP_AND_RESET_REPLAY_CACHE).
 */
typealias StartCommand = kotlinx.coroutines.flow.SharingCommand
