package vision

import androidx.camera.core.ImageProxy
import com.calberio.vision.overlay.GraphicOverlay

/** Interface for processing camera frames. */
internal interface FrameProcessor {
    /**
     * Processes a camera image.
     *
     * @param image The image to process
     */
    @Throws(Exception::class)
    fun process(image: ImageProxy, graphicOverlay: GraphicOverlay)

    /**
     * Stops processing further images.
     */
    fun stop()
}
