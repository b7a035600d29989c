/*
 * Turns BarcodeScannerOptions into a BarcodeScanner: it checks the options, then creates the
 * client with the BarcodeScannerFactory that it takes from the SdkContext singleton.
 */
package barcode;

import common.Preconditions;

import scannerimpl.BarcodeScannerFactory;

import sdkcontext.SdkContext;

public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");

        return SdkContext.getInstance().get(BarcodeScannerFactory.class).create(options);
    }
}
