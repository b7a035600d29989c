package vision

import android.app.ActivityManager
import android.content.Context
import androidx.camera.core.ImageProxy
import com.calberio.vision.overlay.GraphicOverlay
import image.frame.CameraFrame
import logging.Logger2 as Logger
import q20.e_2
import q20.f_2

/**
 * Abstract base class for processing camera frames.
 *
 * @param <T> The type of the detected feature.
 */
internal abstract class BaseVisionProcessor<T> constructor(
    context: Context,
    taskExecutors: f_2
) : FrameProcessor {

    /** The system [ActivityManager] service. */
    private val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /** Runs the detection callbacks; shut down by [stop]. */
    protected val executor: ShutdownExecutor = ShutdownExecutor(taskExecutors.a())
    private var stopped: Boolean = false

    override fun process(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        if (!stopped) {
            // Frames with no underlying media image are skipped.
            image.image?.let { img ->
                processImage(image = CameraFrame.create(img, image.imageInfo.rotationDegrees),
                             graphicOverlay = graphicOverlay)
                        .i { _ -> image.close() }
            }
        }
    }

    /**
     * The returned task is where onSuccess and onFailure get attached.
     */
    protected abstract fun detectInImage(image: CameraFrame): e_2<T>

    protected abstract fun onSuccess(
            results: T,
            graphicOverlay: GraphicOverlay
    )

    protected abstract fun onFailure(e: Exception)

    /**
     * The executor is shut down first, so queued callbacks are dropped even before stopped is set.
     */
    override fun stop() {
        executor.shutdown()
        stopped = true
    }

    /**
     * Both callbacks are handed the shutdown executor, so after stop() they are dropped instead of
     * reaching the subclass.
     */
    private fun processImage(image: CameraFrame,
                             graphicOverlay: GraphicOverlay): e_2<T> =
            detectInImage(image).g(executor) { results ->
                results?.let {
                    // A null result is only logged; onSuccess is not called.
                    onSuccess(graphicOverlay = graphicOverlay,
                              results = results)
                } ?: Logger.log("detectInImage result was null")
            }.a(executor) { e ->
                Logger.error(e)
                // The error is logged before the subclass handles it.
                onFailure(e)
            }
}
