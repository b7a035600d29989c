package vision.text2

import android.graphics.Rect
import vision.text.TextBlock

/**
 * Adapts a code detected by the ML Kit scanner to the [TextBlock] interface.
 */
class TextResultAdapter(private val delegate: d10.a_2) : TextBlock {
    /**
     * Both values come straight from the wrapped result and may be null.
     */
    override fun getText(): String? = delegate.c()

    override fun getBoundingBox(): Rect? = delegate.a()

    companion object {
        // Returns the adapter typed as TextBlock.
        fun create(delegate: d10.a_2): TextBlock {
            return TextResultAdapter(delegate)
        }
    }
}
