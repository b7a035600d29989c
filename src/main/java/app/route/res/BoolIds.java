package app.route.res;

/** Boolean resources of the route screen. */
public final class BoolIds {
    /** Whether a journey time of an hour or more is shown in full (else "> N h"). */
    public static int show_full_hours = com.is.android.R.bool.show_full_hours;
}
