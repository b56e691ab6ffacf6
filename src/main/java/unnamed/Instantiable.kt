/*
 * Something with a name and a type id that builds a CreatedInstance from argument types, possibly
 * failing with the declared reflection exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface Instantiable {

    fun getName(): String

    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun createInstance(argumentTypes: List<Instantiable>): CreatedInstance

    fun getTypeId(): Int
}
