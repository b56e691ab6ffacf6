/*
 * Declares one check that reports whether an implementer is currently available.
 */
package unnamed;

public interface Availability {
    public boolean isAvailable();

}
