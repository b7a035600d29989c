package vision.text

import android.graphics.Rect

/**
 * A block found in an image.
 */
interface TextBlock {
    /**
     * Returns the text of the block.
     */
    val text: String

    /**
     * Returns the bounding rectangle of the block.
     */
    val boundingBox: Rect
}
