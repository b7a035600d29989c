package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IllustrationIds {
    public static int illustration_altetro = com.is.android.R.drawable.illustration_altetro;
    public static int illustration_phone = com.is.android.R.drawable.illustration_phone;
}
