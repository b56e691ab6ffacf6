/*
 * Declares five strategy constants, whose ordinals run from 0 for MISSING to 4 for LATEST.
 */
package unnamed;

public enum OverflowStrategy {

    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}
