/*
 * Empty class that BarcodeScannerOptions takes as a constructor argument.
 */
package barcode;

public class BarcodeScannerModule {
}
