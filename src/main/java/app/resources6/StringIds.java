package app.resources6;

/**
 * This single field is mutable and not a constant, so it is read at run time.
 */
public final class StringIds {
    public static int stringIdA = 2131689480;
}
