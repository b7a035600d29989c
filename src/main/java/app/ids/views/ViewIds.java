package app.ids.views;

/**
 * Wrapper class for view identifiers.
 */
public final class ViewIds {

    /**
     * Identifier of the journey block view.
     */
    public static int viewId = com.is.android.R.id.block_journey;
}
