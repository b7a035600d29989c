// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/** Device checks of the library; its hidden certificates and credentials are not held here. */
public final class Utils {

    private Utils() {
    }

    /** Card emulation needs Android 5.0 (Lollipop) or later. */
    public static boolean CheckDeviceMinSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean CheckDeviceNFC(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /** The release as major.minor.patch ("14" gives "14.0.0"), the form the eligibility API takes. */
    public static String NormalizeRelease(String release) {
        String[] parts = release == null ? new String[0] : release.trim().split("\\.");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String part = i < parts.length ? parts[i].replaceAll("[^0-9].*", "") : "";
            out.append(i == 0 ? "" : ".").append(part.isEmpty() ? "0" : part);
        }
        return out.toString();
    }

    /** The original decodes a bundled certificate; the stand-in holds none and refuses. */
    public static InputStream gCert(String name) throws IOException {
        throw new IOException("No certificate is held by this stand-in: " + name);
    }

    /** The original decodes a hidden credential; the stand-in holds none and refuses. */
    public static String cvs(String value) {
        throw new UnsupportedOperationException("No credential is held by this stand-in");
    }
}
