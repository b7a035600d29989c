package app.resourceids;

public final class BoolIds {
    public static int bool1 = 0x7F160001;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int fileProviderPaths = com.is.android.R.bool.fileProviderPaths;
}
