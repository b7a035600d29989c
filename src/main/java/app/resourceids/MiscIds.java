/*
 * Two static, non-final int fields with consecutive values.
 */
package app.resourceids;

public final class MiscIds {
   public static int misc1=0x7F030005;
   public static int misc2=0x7F030006;
}
