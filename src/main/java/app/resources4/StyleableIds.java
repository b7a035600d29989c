/*
 * Holds four int arrays of attribute ids and a set of int index fields, which the static block
 * fills when the class initializes. The index values run from 0 to 9, and their names do not match
 * them: indexTwo and index1 are both 1, indexThree is 2, indexFour is 4 and none is 3.
 */
package app.resources4;

public final class StyleableIds {
  // Left at the default index 0.
  public static int unsetA;

  public static int indexTwo;

  public static int indexThree;

  public static int indexFour;

  public static int indexFive;

  public static int indexSix;

  public static int indexSeven;

  public static int indexEight;

  public static int indexNine;

  // Left at the default index 0.
  public static int unsetB;

  public static int index1;

  public static int[] StyleableAttrs;

  public static int[] StyleableCompat;

  public static int[] StyleableSingle;

  public static int[] StyleablePair;

  static {
    indexTwo = 1;
    indexThree = 2;
    indexFour = 4;
    indexFive = 5;
    indexSix = 6;
    indexSeven = 7;
    indexEight = 8;
    indexNine = 9;
    index1 = 1;
    // Each array is in ascending order, and reordering one would change which position holds which
    // id. StyleableSingle's one entry equals AttrIds.attr2.
    StyleableAttrs = new int[] {2130969096, 2130969097, 2130969098, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969440};
    StyleableCompat = new int[] {16842997, 16843087, 16843088, 16843093, 16843191, 16843666, 16843667, 16843782, 16843783, 2130969325};
    StyleableSingle = new int[] {2130969471};
    StyleablePair = new int[] {2130969804, 2130969805};
  }
}
