/*
 * Holds one static, non-final int field that other code can reassign.
 */
package app.resourceids;

public final class DimenIds {
    public static int dimen1 = 0x7F0700D1;
}
