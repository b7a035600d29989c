/*
 * Base for camera frame analysis: process hands each live frame to the subclass's detectInImage
 * and closes the ImageProxy once that detection task completes. It closes the frame at once if
 * processing has stopped or the frame has no image. Results and errors reach onSuccess or
 * onFailure on a wrapped main-thread executor. After stop, that executor drops pending callbacks
 * and no new frames are analysed.
 */
package vision

import android.app.ActivityManager
import android.content.Context
import androidx.camera.core.ImageProxy
import com.calberio.vision.overlay.GraphicOverlay
import image.frame.CameraFrame
import logging.Logger2 as Logger
import app.tasks.TaskWrapper
import commonservices.MainExecutorProvider

/**
 * Abstract base class for processing camera frames.
 *
 * @param <T> The type of the detected feature.
 */
internal abstract class BaseVisionProcessor<T> constructor(
    context: Context,
    taskExecutors: MainExecutorProvider
) : FrameProcessor {

    /** The system [ActivityManager] service. */
    private val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /** Runs the detection callbacks; shut down by [stop]. */
    protected val executor: ShutdownExecutor = ShutdownExecutor(taskExecutors.getMainThreadExecutor())
    private var stopped: Boolean = false

    override fun process(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        // Every path has to close the image, because CameraX does not deliver the next frame until
        // this one is closed.
        if (stopped || image.image == null) {
            image.close()
            return
        }
        if (!stopped) {
            // The image closes on completion, whether detection succeeds or fails, and not before,
            // because detection still reads it.
            image.image?.let { img ->
                processImage(image = CameraFrame.create(img, image.imageInfo.rotationDegrees),
                             graphicOverlay = graphicOverlay)
                        .addOnCompleteWithTask { _ -> image.close() }
            }
        }
    }

    protected abstract fun detectInImage(image: CameraFrame): TaskWrapper<T>

    protected abstract fun onSuccess(
            results: T,
            graphicOverlay: GraphicOverlay
    )

    protected abstract fun onFailure(e: Exception)

    override fun stop() {
        // Shutting down the executor drops callbacks from detections already running, so onSuccess
        // and onFailure are not called after stop.
        executor.shutdown()
        stopped = true
    }

    private fun processImage(image: CameraFrame,
                             graphicOverlay: GraphicOverlay): TaskWrapper<T> =
            detectInImage(image).addOnSuccessListener(executor) { results ->
                results?.let {
                    onSuccess(graphicOverlay = graphicOverlay,
                              results = results)
                } ?: Logger.log("detectInImage result was null")
            }.addOnFailureListener(executor) { e ->
                Logger.error(e)
                onFailure(e)
            }
}
