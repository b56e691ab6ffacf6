/*
 * Filter3 implementation whose accept rejects every FilterItem by returning false.
 */
package unnamed;

public class NeverMatchFilter implements Filter3 {
    @Override
    public boolean accept(FilterItem entry) {
        return false;
    }
}
