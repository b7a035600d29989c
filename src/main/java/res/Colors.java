package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Colors {
    public static int amountDefault = com.is.android.R.color.amountDefault;
    public static int statusCompleted = com.is.android.R.color.statusCompleted;
    public static int statusReconstituted = com.is.android.R.color.statusReconstituted;
}
