/*
 * Serves the base URL and credential strings from static native methods. The static block loads
 * native-lib before any of them can be called.
 */
package com.seldazo.alerte;

public  abstract class CustomKeys {
    static {
        System.loadLibrary("native-lib");
    }

    //get base url
    public static native String baseUrl();

    public static native String consumerKey();
    public static native String secretKey();
    public static native String username();
    public static native String password();
}
