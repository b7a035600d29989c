// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.model;

/** The emulated card held by the wallet (SdkStatus.getmCard()). */
public class Mcard {

    private String id;
    private String serialNumber;
    private boolean validationMode;

    public String getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isValidationMode() {
        return validationMode;
    }
}
