package app.resources3;

/**
 * Android resource identifiers.
 */
public final class ExtraResourceIds {
    /**
     * Type 0x0b, not 0x0a: entry 0x0092 here is a different resource.
     */
    public static int id7f0b0092 = 0x7f0b0092;
    public static int id7f0b0093 = 0x7f0b0093;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int maxDocumentCount = com.is.android.R.integer.maxDocumentCount;
    public static int maxFileSizeMb = com.is.android.R.integer.maxFileSizeMb;
}
