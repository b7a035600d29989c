/*
 * Holds one static, non-final int field that other code can reassign.
 */
package app.resourceids;

public final class StyleIds {
   public static int style1=0x7F140676;
}
