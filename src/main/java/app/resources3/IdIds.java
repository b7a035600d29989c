package app.resources3;

/**
 * The fields are static and not final; the values rise with slot number but with uneven gaps, so
 * none can be worked out from another.
 */
public final class IdIds {
    public static int idSlot1 = 2131166435;
    public static int idSlot2 = 2131166437;
    public static int idSlot3 = 2131166439;
    public static int idSlot4 = 2131166441;
    public static int idSlot5 = 2131166443;
    public static int idSlot6 = 2131166449;
    public static int idSlot7 = 2131166458;
    public static int idSlot8 = 2131166459;
    public static int idSlot9 = 2131166472;
    public static int idSlot10 = 2131166479;
    public static int idSlot11 = 2131166484;
}
