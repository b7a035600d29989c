package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DrawableIds2 {
    public static int ic_documents = com.is.android.R.drawable.ic_documents;
}
