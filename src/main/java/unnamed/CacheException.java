/*
 * Checked exception that passes only a message string to its superclass.
 */
package unnamed;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }
}
