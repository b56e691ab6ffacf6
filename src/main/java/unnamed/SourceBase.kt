/*
 * Open, empty subclass of SourceParent that other classes can extend.
 */
package unnamed

open class SourceBase : SourceParent() {
}
