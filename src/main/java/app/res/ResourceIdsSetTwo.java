/*
 * Holds named integer resource identifiers, one or two per letter in each case: a plain field and,
 * for uppercase A to O and every lowercase letter, a second field suffixed with 0. Every field is
 * public, static and not final, so any class can read or reassign it, and a reassignment is seen
 * by every later reader. None is a compile-time constant, so these values cannot serve as switch
 * case labels. No two fields here share a value.
 */
package app.res;

public final class ResourceIdsSetTwo {

    /**
     * The unsuffixed uppercase values rise with the letter, from 0x7f0a0192 at A to 0x7f0a01af at
     * Z, but not one step per letter, because some values are skipped.
     */
    public static int resourceIdUpperA = 0x7f0a0192;

    /**
     * The 0-suffixed uppercase values rise by 1 per letter from A0 to E0, then jump ahead,
     * reaching 0x7f0a07ec at O0.
     */
    public static int resourceIdUpperA0 = 0x7f0a01cd;

    public static int resourceIdUpperB = 0x7f0a0194;

    public static int resourceIdUpperB0 = 0x7f0a01ce;

    public static int resourceIdUpperC = 0x7f0a0195;

    public static int resourceIdUpperC0 = 0x7f0a01cf;

    public static int resourceIdUpperD = 0x7f0a0196;

    public static int resourceIdUpperD0 = 0x7f0a01d0;

    public static int resourceIdUpperE = 0x7f0a0197;

    public static int resourceIdUpperE0 = 0x7f0a01d1;

    public static int resourceIdUpperF = 0x7f0a0198;

    public static int resourceIdUpperF0 = 0x7f0a02b7;

    public static int resourceIdUpperG = 0x7f0a0199;

    public static int resourceIdUpperG0 = 0x7f0a03d0;

    public static int resourceIdUpperH = 0x7f0a019a;

    public static int resourceIdUpperH0 = 0x7f0a06aa;

    public static int resourceIdUpperI = 0x7f0a019b;

    public static int resourceIdUpperI0 = 0x7f0a06ab;

    public static int resourceIdUpperJ = 0x7f0a019d;

    public static int resourceIdUpperJ0 = 0x7f0a06eb;

    public static int resourceIdUpperK = 0x7f0a019e;

    public static int resourceIdUpperK0 = 0x7f0a06ec;

    public static int resourceIdUpperL = 0x7f0a019f;

    public static int resourceIdUpperL0 = 0x7f0a0768;

    public static int resourceIdUpperM = 0x7f0a01a0;

    public static int resourceIdUpperM0 = 0x7f0a07ea;

    public static int resourceIdUpperN = 0x7f0a01a1;

    public static int resourceIdUpperN0 = 0x7f0a07eb;

    public static int resourceIdUpperO = 0x7f0a01a2;

    public static int resourceIdUpperO0 = 0x7f0a07ec;

    public static int resourceIdUpperP = 0x7f0a01a3;

    /**
     * Uppercase P through Z have no 0-suffixed counterpart, unlike the letters before them and
     * every lowercase letter.
     */
    public static int resourceIdUpperQ = 0x7f0a01a4;

    public static int resourceIdUpperR = 0x7f0a01a6;

    public static int resourceIdUpperS = 0x7f0a01a7;

    public static int resourceIdUpperT = 0x7f0a01a8;

    public static int resourceIdUpperU = 0x7f0a01a9;

    public static int resourceIdUpperV = 0x7f0a01aa;

    public static int resourceIdUpperW = 0x7f0a01ab;

    public static int resourceIdUpperX = 0x7f0a01ac;

    public static int resourceIdUpperY = 0x7f0a01ad;

    public static int resourceIdUpperZ = 0x7f0a01af;

    /**
     * The lowercase plain values run from 0x7f0a016d at a to 0x7f0a0191 at z, all below the
     * uppercase plain values; z sits one below uppercase A.
     */
    public static int resourceIdLowerA = 0x7f0a016d;

    /**
     * The 0-suffixed lowercase values rise from 0x7f0a01b0 at a0 to 0x7f0a01cc at z0, just below
     * uppercase A0 at 0x7f0a01cd.
     */
    public static int resourceIdLowerA0 = 0x7f0a01b0;

    public static int resourceIdLowerB = 0x7f0a016f;

    public static int resourceIdLowerB0 = 0x7f0a01b1;

    public static int resourceIdLowerC = 0x7f0a0170;

    public static int resourceIdLowerC0 = 0x7f0a01b2;

    public static int resourceIdLowerD = 0x7f0a0179;

    public static int resourceIdLowerD0 = 0x7f0a01b3;

    public static int resourceIdLowerE = 0x7f0a017a;

    public static int resourceIdLowerE0 = 0x7f0a01b4;

    public static int resourceIdLowerF = 0x7f0a017b;

    public static int resourceIdLowerF0 = 0x7f0a01b5;

    public static int resourceIdLowerG = 0x7f0a017c;

    public static int resourceIdLowerG0 = 0x7f0a01b6;

    public static int resourceIdLowerH = 0x7f0a017d;

    public static int resourceIdLowerH0 = 0x7f0a01b8;

    public static int resourceIdLowerI = 0x7f0a017e;

    public static int resourceIdLowerI0 = 0x7f0a01b9;

    public static int resourceIdLowerJ = 0x7f0a017f;

    public static int resourceIdLowerJ0 = 0x7f0a01ba;

    public static int resourceIdLowerK = 0x7f0a0180;

    public static int resourceIdLowerK0 = 0x7f0a01bb;

    public static int resourceIdLowerL = 0x7f0a0182;

    public static int resourceIdLowerL0 = 0x7f0a01bc;

    public static int resourceIdLowerM = 0x7f0a0183;

    public static int resourceIdLowerM0 = 0x7f0a01bd;

    public static int resourceIdLowerN = 0x7f0a0184;

    public static int resourceIdLowerN0 = 0x7f0a01be;

    public static int resourceIdLowerO = 0x7f0a0185;

    public static int resourceIdLowerO0 = 0x7f0a01bf;

    public static int resourceIdLowerP = 0x7f0a0186;

    public static int resourceIdLowerP0 = 0x7f0a01c1;

    public static int resourceIdLowerQ = 0x7f0a0187;

    public static int resourceIdLowerQ0 = 0x7f0a01c2;

    public static int resourceIdLowerR = 0x7f0a0188;

    public static int resourceIdLowerR0 = 0x7f0a01c3;

    public static int resourceIdLowerS = 0x7f0a0189;

    public static int resourceIdLowerS0 = 0x7f0a01c4;

    public static int resourceIdLowerT = 0x7f0a018b;

    public static int resourceIdLowerT0 = 0x7f0a01c5;

    public static int resourceIdLowerU = 0x7f0a018c;

    public static int resourceIdLowerU0 = 0x7f0a01c6;

    public static int resourceIdLowerV = 0x7f0a018d;

    public static int resourceIdLowerV0 = 0x7f0a01c7;

    public static int resourceIdLowerW = 0x7f0a018e;

    public static int resourceIdLowerW0 = 0x7f0a01c8;

    public static int resourceIdLowerX = 0x7f0a018f;

    /**
     * x0 follows w0 with a gap of two, 0x7f0a01c8 to 0x7f0a01ca, like the gaps after g0 and o0.
     */
    public static int resourceIdLowerX0 = 0x7f0a01ca;

    public static int resourceIdLowerY = 0x7f0a0190;

    public static int resourceIdLowerY0 = 0x7f0a01cb;

    public static int resourceIdLowerZ = 0x7f0a0191;

    public static int resourceIdLowerZ0 = 0x7f0a01cc;
}
