package app.ids;

/**
 * Wrapper class for identifiers associated with image elements.
 */
public final class ImageIds {

    public static int primaryImageId = R.id.customer_icon;
    /**
     * These fields are not final, so an assignment anywhere changes the id that every later reader
     * sees.
     */
    public static int secondaryImageId = R.id.feedback_icon;
}
