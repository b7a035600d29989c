package app.resourceids;

public final class BoolIds {
    public static int bool1 = 0x7F160001;
}
