package app.resources3;

/**
 * The fields are static and not final, so any reassignment at runtime is seen by every reader. The
 * values rise with slot number but leave gaps.
 */
public final class IntegerIds {
    public static int integerSlot1 = 2131034141;
    public static int integerSlot2 = 2131034167;
    public static int integerSlot3 = 2131034182;
    public static int integerSlot4 = 2131034196;
    public static int integerSlot5 = 2131034297;
    public static int integerSlot6 = 2131034310;
    public static int integerSlot7 = 2131034311;
    public static int integerSlot8 = 2131034314;
    public static int integerSlot9 = 2131034315;
    public static int integerSlot10 = 2131034318;
}
