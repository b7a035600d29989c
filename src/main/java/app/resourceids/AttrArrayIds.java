/*
 * Static, non-final int values and int arrays; attr1, attr5 and attr7 have no initializer and so
 * start at 0. attrArray2 and attrArray3 hold the same two values, which are also the last two of
 * attrArray1.
 */
package app.resourceids;

public final class AttrArrayIds {
   public static int attr1;
   public static int attr2=1;
   public static int attr3=2;
   public static int attr4=3;
   public static int attr5;
   public static int attr6=1;
   public static int attr7;
   public static int attr8=1;
   public static int[] attrArray1={0x7F040186,0x7F040187,0x7F040188,0x7F040189};
   public static int[] attrArray2={0x7F040188,0x7F040189};
   public static int[] attrArray3={0x7F040188,0x7F040189};
}
