package vision.text2

import android.graphics.Rect
import vision.text.TextBlock
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Adapts a code detected by the ML Kit scanner to the [TextBlock] interface.
 */
class TextResultAdapter(private val delegate: Barcode) : TextBlock {
    /**
     * Both values come straight from the wrapped result and may be null.
     */
    override fun getText(): String? = delegate.rawValue

    override fun getBoundingBox(): Rect? = delegate.boundingBox

    companion object {
        // Returns the adapter typed as TextBlock.
        fun create(delegate: Barcode): TextBlock {
            return TextResultAdapter(delegate)
        }
    }
}
