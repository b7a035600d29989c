package app.resources4;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Drawables {
    public static int migrationAbandonImage = com.is.android.R.drawable.migration_abandon_image;
    public static int terminatedIcon = com.is.android.R.drawable.terminated_icon;
}
