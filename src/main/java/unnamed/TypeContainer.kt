package unnamed

/**
 * Kotlin reflection's KDeclarationContainer under the name the type providers extend.
 */
typealias TypeContainer = kotlin.reflect.KDeclarationContainer
