package vision.text2

import vision.text.RecognizerFactory
import vision.text.ScanOptions

/**
 * Factory for creating recognizers backed by the ML Kit scanner client.
 */
internal class TextRecognizerFactory : RecognizerFactory {
    override fun createRecognizer(options: ScanOptions): vision.text.TextRecognizer {
        // Shadows the parameter; each call builds a new client from the converted options.
        val options = options.toMlKitOptions()
        val client = b10.c_2.a(options)

        return TextRecognizer.create(client)
    }
}
