package app.res3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class MiscIds {
    public static int manageMyTicketsEnabled = com.is.android.R.string.manageMyTicketsEnabled;
    public static int miscIdA = com.is.android.R.string.miscIdA;
}
