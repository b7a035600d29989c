/*
 * Creates a TextRecognizer configured by the given ScanOptions.
 */
package vision.text

interface RecognizerFactory {
    fun createRecognizer(options: ScanOptions): TextRecognizer
}
