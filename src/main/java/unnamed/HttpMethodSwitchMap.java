/*
 * Table indexed by HttpMethod ordinal that gives each method a fixed case number for switch
 * statements: Put 1, Delete 2, Post 3, Get 4. Any other constant stays 0.
 */
package unnamed;

public final class HttpMethodSwitchMap {
    public static final int[] $SwitchMap$unnamed$HttpMethod = new int[HttpMethod.values().length];

    static {
        $SwitchMap$unnamed$HttpMethod[HttpMethod.Put.ordinal()] = 1;
        $SwitchMap$unnamed$HttpMethod[HttpMethod.Delete.ordinal()] = 2;
        $SwitchMap$unnamed$HttpMethod[HttpMethod.Post.ordinal()] = 3;
        $SwitchMap$unnamed$HttpMethod[HttpMethod.Get.ordinal()] = 4;
    }
}
