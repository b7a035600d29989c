package nfcresources;

/**
 * Resource ids named by the files that use this table, each the id of the resource of the same
 * name. Public, static and not final, as in the other id tables.
 */
public final class DimenIds {
    public static int slot8 = com.is.android.R.dimen.slot8;
}
