// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce;

/** The library's build settings: no wallet app is known, so HceClient.init() finds none. */
public final class BuildConfig {
    public static final String[] WALLET_PACKAGE_NAME_LIST = new String[0];
    public static final String[] WALLET_SERVICE_NAME = new String[0];

    private BuildConfig() {
    }
}
