package app.resources7;

/**
 * View ids named by the files that use them: each field holds the id of the view of the same name
 * in the Material components library. Public, static and not final, as in the other id tables.
 */
public final class NodeModifier {
    /** The message text view inside a Snackbar. */
    public static int snackbarText = com.google.android.material.R.id.snackbar_text;

    private NodeModifier() {
    }
}
