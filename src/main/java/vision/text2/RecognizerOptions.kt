package vision.text2

import vision.text.ScanOptions
import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/**
 * Converts a ScanOptions to ML Kit scanner options.
 */
fun ScanOptions.toMlKitOptions(): BarcodeScannerOptions {
    val builder = BarcodeScannerOptions.Builder()
    val formats = this.formats
    // Data Matrix (16) and QR code (256) pass through with the same format codes
    val convertedFormats: List<Int> = formats.map { format: Int ->
        if (format == 16) {
            16
        } else if (format == 256) {
            256
        } else {
            format
        }
    }

    // Add all formats at once if possible
    if (!convertedFormats.isEmpty()) {
        // The builder takes one format plus varargs, so an empty list adds nothing and leaves
        // builder defaults.
        val firstFormat = convertedFormats.get(0)
        // Example: [16, 256, 1] passes 16 first, then 256 and 1.
        val remainingFormats = convertedFormats.subList(1, convertedFormats.size).toIntArray()
        builder.setBarcodeFormats(firstFormat, *remainingFormats)
    }

    return builder.build()
}
