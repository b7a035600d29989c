package vision.text2

import vision.text.RecognizerFactory
import vision.text.ScanOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

/**
 * Factory for creating recognizers backed by the ML Kit scanner client.
 */
internal class TextRecognizerFactory : RecognizerFactory {
    override fun createRecognizer(options: ScanOptions): vision.text.TextRecognizer {
        // Shadows the parameter; each call builds a new client from the converted options.
        val options = options.toMlKitOptions()
        val client = BarcodeScanning.getClient(options)

        return TextRecognizer.create(client)
    }
}
