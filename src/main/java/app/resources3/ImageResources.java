package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ImageResources {
    public static int eseValidationFailed = com.is.android.R.drawable.ese_validation_failed;
    public static int eseValidationSuccess = com.is.android.R.drawable.ese_validation_success;
}
