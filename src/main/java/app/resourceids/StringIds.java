/*
 * Twenty-six static, non-final int fields whose values rise in order but skip numbers in places,
 * so a field's value cannot be worked out from its neighbour's. Because they are not final, Java
 * does not inline them into callers as compile-time constants. Any reassignment at run time is
 * therefore seen by every reader.
 */
package app.resourceids;

public final class StringIds {
   public static int string1=0x7F13044E;
   public static int string2=0x7F130452;
   public static int string3=0x7F130455;
   public static int string4=0x7F130456;
   public static int string5=0x7F130460;
   public static int string6=0x7F130461;
   public static int string7=0x7F130462;
   public static int string8=0x7F130466;
   public static int string9=0x7F130473;
   public static int string10=0x7F130474;
   public static int string11=0x7F130475;
   public static int string12=0x7F130476;
   public static int string13=0x7F130477;
   public static int string14=0x7F130478;
   public static int string15=0x7F130479;
   public static int string16=0x7F13047B;
   public static int string17=0x7F13047C;
   public static int string18=0x7F13047D;
   public static int string19=0x7F13047F;
   public static int string20=0x7F130480;
   public static int string21=0x7F130481;
   public static int string22=0x7F130483;
   public static int string23=0x7F130484;
   public static int string24=0x7F130485;
   public static int string25=0x7F130486;
   public static int string26=0x7F130487;
}
