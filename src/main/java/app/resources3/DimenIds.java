package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DimenIds {
    public static int cornerRadius = com.is.android.R.dimen.cornerRadius;
    public static int galriTiaBottomPadding = com.is.android.R.dimen.galriTiaBottomPadding;
    public static int idSlot8 = com.is.android.R.dimen.idSlot8;
    public static int supportNumberCornerRadius = com.is.android.R.dimen.supportNumberCornerRadius;
}
