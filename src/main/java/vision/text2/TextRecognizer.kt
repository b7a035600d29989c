/*
 * Wraps an ML Kit barcode scanner behind the TextRecognizer interface. Each frame is converted to
 * an InputImage and processed by the scanner, and the returned task is transformed so that each
 * Barcode becomes a TextResultAdapter. close releases the scanner client.
 */
package vision.text2

import app.googleservices.TransformingTask
import app.tasks.TaskWrapper
import image.frame.CameraFrame
import vision.text.TextBlock
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner

/**
 * Implementation of [vision.text.TextRecognizer] that wraps an ML Kit barcode scanner client.
 */
internal class TextRecognizer(private val delegate: BarcodeScanner) : vision.text.TextRecognizer {
    override fun recognize(image: CameraFrame): TaskWrapper<List<TextBlock?>?> {
        // A null barcode list stays null rather than becoming empty, and each list entry maps
        // one-to-one to a TextBlock.
        return TransformingTask.FACTORY.create(delegate.process(image.toInputImage())) { result: List<Barcode>? ->
            result?.map { textResult: Barcode ->
                TextResultAdapter.create(
                    textResult
                )
            }
        }
    }

    override fun close() {
        delegate.close()
    }

    companion object {
        /**
         * Returns the interface type, so callers outside the module never depend on this internal
         * class.
         */
        fun create(delegate: BarcodeScanner): vision.text.TextRecognizer {
            return TextRecognizer(delegate)
        }
    }
}
