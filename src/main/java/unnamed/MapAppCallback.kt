/*
 * Interface that declares nothing beyond what CountProvider already declares.
 */
package unnamed

interface MapAppCallback : CountProvider
