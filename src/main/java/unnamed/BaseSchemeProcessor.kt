package unnamed

/**
 * SchemeProcessor under the name the default processor extends.
 */
typealias BaseSchemeProcessor = SchemeProcessor
