// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.services;

import java.util.ArrayList;

/**
 * A named server profile of the eligibility back end. The URL comes from the system property
 * libhce.server.url (this machine by default); no certificate, API key or user is held.
 */
public class SdkC {

    public final String hceServerURL;
    public final ArrayList<String> hceServerCertificate = new ArrayList<>();
    public final String hceServerAPIKEY = null;
    public final String hceServerBAUSER = null;
    public final String hceServerBAPWD = null;

    private SdkC(String url) {
        this.hceServerURL = url;
    }

    public static SdkC getInstance(String profile) {
        return new SdkC(System.getProperty("libhce.server.url", "http://localhost:8089/"));
    }
}
