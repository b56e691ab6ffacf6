/*
 * An interface with no members that only extends BaseInterface.
 */
package unnamed

interface MarkerInterface : BaseInterface
