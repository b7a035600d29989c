/*
 * Twelve static, non-final int fields with ascending values. The run is consecutive except for one
 * value skipped between layout10 and layout11.
 */
package app.resourceids;

public final class LayoutIds {
   public static int layout1=0x7F0D0199;
   public static int layout2=0x7F0D019A;
   public static int layout3=0x7F0D019B;
   public static int layout4=0x7F0D019C;
   public static int layout5=0x7F0D019D;
   public static int layout6=0x7F0D019E;
   public static int layout7=0x7F0D019F;
   public static int layout8=0x7F0D01A0;
   public static int layout9=0x7F0D01A1;
   public static int layout10=0x7F0D01A2;
   public static int layout11=0x7F0D01A4;
   public static int layout12=0x7F0D01A5;
}
