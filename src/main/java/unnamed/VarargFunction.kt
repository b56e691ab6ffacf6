/*
 * Function of any arity that receives its arguments as one vararg array.
 */
package unnamed

interface VarargFunction<out R> : Function<R>, ArityFunction<R> {

    fun invoke(vararg args: Any?): R
}
