package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ServicesTitle {
    public static int CompanyInfoTitle = com.is.android.R.string.CompanyInfoTitle;
    public static int CompanyTitle = com.is.android.R.string.CompanyTitle;
}
