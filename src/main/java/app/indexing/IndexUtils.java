package app.indexing;

/**
 * Common utilities methods to deal with indexes
 */
public final class IndexUtils {
    public static final int[] VALUES = new int[] { 1, 2, 3, 4, 5, 6 };

    /*
     * Decrements a non-zero integer
     *
     * @param i
     * @return i - 1
     * @throws NullPointerException if i is 0
     */
    public static int decrement(int i) {
        if (i == 0) {
            // `throw null` raises a NullPointerException for zero. Integer.MIN_VALUE wraps to
            // Integer.MAX_VALUE.
            throw null;
        }
        return i - 1;
    }

    /*
     * Returns a copy of the first count values
     */
    public static int[] copyPrefix(int count) {
        // count must be 0 to 6. copyPrefix(3) gives {1, 2, 3}; a negative count throws
        // NegativeArraySizeException.
        int[] result = new int[count];
        // A count above VALUES.length throws ArrayIndexOutOfBoundsException here.
        System.arraycopy(VALUES, 0, result, 0, count);
        return result;
    }
}
