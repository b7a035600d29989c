package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class NoValueIds {
    public static int A = com.is.android.R.id.A;
    public static int a = com.is.android.R.id.a;
}
