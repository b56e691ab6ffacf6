/*
 * Declares a bill home source type that adds nothing to BaseSource.
 */
package unnamed

interface BillHomeSource : BaseSource
