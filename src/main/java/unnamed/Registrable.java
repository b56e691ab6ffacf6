/*
 * Declares a single register method that returns a boolean.
 */
package unnamed;

public interface Registrable {
    boolean register();
}
