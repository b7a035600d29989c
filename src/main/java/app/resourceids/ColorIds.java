/*
 * Three static, non-final int fields, so other code may reassign them at run time.
 */
package app.resourceids;

public final class ColorIds {
   public static int color1=0x7F0801FC;
   public static int color2=0x7F0801FD;
   public static int color3=0x7F0801FF;
}
