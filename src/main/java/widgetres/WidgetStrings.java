package widgetres;

/**
 * String ids of the home widgets, named by the widgets that show them: each field holds the id of
 * the resource of the same name. Public, static and not final, as in the other id tables.
 */
public final class WidgetStrings {
    public static int featureTitle = com.is.android.R.string.featureTitle;

    private WidgetStrings() {
    }
}
