/*
 * Clock that reports wall-clock time from System.currentTimeMillis.
 */
package unnamed;

public class SystemTimeSource implements Clock {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
