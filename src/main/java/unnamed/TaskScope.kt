package unnamed

/**
 * A coroutine's job (kotlinx.coroutines' Job) under the name the coroutine helpers use.
 */
typealias TaskScope = kotlinx.coroutines.Job
