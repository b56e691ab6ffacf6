/*
 * Open base config whose isEnabled reports false unless subclasses override it.
 */
package unnamed

open class DefaultConfig : ConfigBase() {

    override val isEnabled: Boolean
        get() = false

}
