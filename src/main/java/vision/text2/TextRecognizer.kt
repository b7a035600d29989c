package vision.text2

import app.googleservices.TransformingTask
import app.tasks.TaskWrapper
import image.frame.CameraFrame
import vision.text.TextBlock

/**
 * Implementation of [vision.text.TextRecognizer] that wraps an ML Kit barcode scanner client.
 */
internal class TextRecognizer(private val delegate: b10.a_2) : vision.text.TextRecognizer {
    override fun recognize(image: CameraFrame): TaskWrapper<List<TextBlock?>?> {
        // The frame is converted before scanning; a null result list stays null, and every entry
        // is wrapped without filtering.
        return TransformingTask.FACTORY.create(delegate.S(image.toInputImage())) { result: List<d10.a_2>? ->
            result?.map { textResult: d10.a_2 ->
                TextResultAdapter.create(
                    textResult
                )
            }
        }
    }

    /**
     * Releases the wrapped scanner client.
     */
    override fun close() {
        delegate.close()
    }

    companion object {
        fun create(delegate: b10.a_2): vision.text.TextRecognizer {
            return TextRecognizer(delegate)
        }
    }
}
