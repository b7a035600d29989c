package app.ids;

/**
 * Wrapper class for identifiers associated with image elements.
 */
public final class ImageIds {

    public static int primaryImageId = com.is.android.R.id.customer_icon;
    /**
     * These fields are not final, so an assignment anywhere changes the id that every later reader
     * sees.
     */
    public static int secondaryImageId = com.is.android.R.id.feedback_icon;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int phoneIcon = com.is.android.R.drawable.phone_icon;
    public static int stopIcon = com.is.android.R.drawable.stop_icon;
}
