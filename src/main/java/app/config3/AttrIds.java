/*
 * Groups int ids into shared arrays, each opening with the id its name carries, and adds int
 * positions that pick single entries out of two of those arrays. Neither the arrays nor the fields
 * are final, so code that writes an element or reassigns a field changes what every later reader
 * gets.
 */
package app.config3;

public final class AttrIds {

    public static int[] attrs2130968695 = {2130968695, 2130968696, 2130968697, 2130968698};
    /**
     * This is the largest group, with 24 ids in ascending order; its first three values are far
     * smaller than the rest.
     */
    public static int[] attrs16843039 = {16843039, 16843040, 16843840, 2130968672, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130968710, 2130968712, 2130968713, 2130968714, 2130969245, 2130969525, 2130969526, 2130969527, 2130969698, 2130969700, 2130969701, 2130969705, 2130969812, 2130969820, 2130969825};
    public static int[] attrs2130969592 = {2130969592, 2130969593};
    public static int[] attrs2130968857 = {2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867};
    public static int[] attrs2130969285 = {2130969285};
    public static int[] attrs2130968701 = {2130968701, 2130968703, 2130968708, 2130968711};
    /**
     * These are positions into attrs2130968701: index 1 reads 2130968703 and index 2 reads
     * 2130968708.
     */
    public static int attrs2130968701Index1 = 1;
    public static int attrs2130968701Index2 = 2;
    public static int[] attrs2130969007 = {2130969007, 2130969176, 2130969177, 2130969178};
    public static int[] attrs2130969987 = {2130969987};
    public static int[] attrs2130969261 = {2130969261, 2130969585, 2130969691, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885};
    public static int[] attrs16842971 = {16842971, 16843088, 16843120, 16843296, 2130969362};
    public static int[] attrs2130969038 = {2130969038, 2130969584, 2130969600, 2130969913, 2130969928};
    /**
     * These are positions 0 to 3 into attrs2130969320, which is declared just below; it has four
     * entries, so index 3 yields 2130969323, its last one.
     */
    public static int attrs2130969320Index0 = 0;
    public static int attrs2130969320Index1 = 1;
    public static int attrs2130969320Index2 = 2;
    public static int attrs2130969320Index3 = 3;
    public static int[] attrs2130969320 = {2130969320, 2130969321, 2130969322, 2130969323};
    public static int[] attrs2130969095 = {2130969095, 2130969307, 2130969308, 2130969894, 2130970049, 2130970050};
    public static int[] attrs2130970081 = {2130970081};
    public static int[] attrs2130970082 = {2130970082};
    public static int[] attrs2130970158 = {2130970158};

}
