package unnamed

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Provides reflective access to Throwable.addSuppressed().
 */
open class ThrowableSuppressor {
    /**
     * Adds [exception] to the suppressed exceptions of [cause] if the method is available.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // A null method makes this a no-op, and the exception is dropped.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Creates the default [Random].
     */
    open fun createRandom(): Random {
        return FallbackThreadLocalRandom()
    }

    object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // Public methods only, inherited ones included. The lookup runs once, on first access
            // to this object.
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.firstOrNull {
                // Requires exactly one parameter of type Throwable, which excludes any overload
                // with another signature.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull {
                // Matched by name alone. Null if there is no such method.
                it.name == "getSuppressed"
            }
        }
    }
}
