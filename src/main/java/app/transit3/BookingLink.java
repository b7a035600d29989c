package app.transit3;

/**
 * Holds per-platform app links plus a plain url, without accessors.
 */
public class BookingLink {
    @n00.c_2("android")
    private AppLinks android;
    @n00.c_2("ios")
    private AppLinks ios;
    @n00.c_2("url")
    private String url;
}
