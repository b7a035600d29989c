package app.resources.misc;

public final class MiscResIds {
    public static int resId = 0x7F050087;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int useRemoteSource = com.is.android.R.bool.useRemoteSource;
}
