package app.resources.misc;

public final class MiscResIds {
    public static int resId = 0x7F050087;
}
