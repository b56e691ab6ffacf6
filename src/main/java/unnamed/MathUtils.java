package unnamed;

public final class MathUtils {

    // Smallest power of two that is not less than i
    public static int nextPowerOfTwo(int i) {
        // Example: i=5 gives 1<<(32-29)=8. Above 2^30 the shift gives a negative result.
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }
}
