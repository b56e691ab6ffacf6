package unnamed;

public final class IndexHelper {

    /**
     * 减1给定数并返回结果.
     * @param x 待减1的数值
     * @return 减1后的结果
     */
    public static int decrement(int x) {
        // Zero is rejected: throw null raises a NullPointerException.
        if (x == 0) {
            throw null;
        }
        return --x;
    }
}
