package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Strings {
    public static int favoriteHome = com.is.android.R.string.favoriteHome;
    public static int favoriteStar = com.is.android.R.string.favoriteStar;
    public static int favoriteWork = com.is.android.R.string.favoriteWork;
}
