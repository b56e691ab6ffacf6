/*
 * Wraps Arrays.asList, which returns a fixed-size list backed by the given array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils2 {

    public static <T> List<T> asList(T[] t){
        return Arrays.asList(t);
    }
}
