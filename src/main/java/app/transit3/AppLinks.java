package app.transit3;

/**
 * Holds a store link and a direct link for one platform.
 */
public class AppLinks {
    @n00.c_2("storeUrl")
    private String storeUrl;
    @n00.c_2("url")
    private String url;
}
