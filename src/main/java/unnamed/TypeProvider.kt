package unnamed

import kotlin.reflect.KDeclarationContainer

/**
 * Adds to KDeclarationContainer the runtime Class that an implementation targets.
 */
internal interface TypeProvider : KDeclarationContainer {
    val targetType: Class<*>
}
