/*
 * A singleton marker whose only behaviour is a fixed toString value.
 */
package unnamed

object NullRequestData {

    override fun toString() = "coil.request.NullRequestData"
}
