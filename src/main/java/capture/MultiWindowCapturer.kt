/*
 * Captures a view's window into the shared result, picking a strategy once by API level. On Q and
 * newer, PixelCopy copies the window into a new bitmap on a dedicated render thread and signals
 * through a CountDownLatch. On older versions the view is drawn straight into the result's canvas
 * and nothing is left to wait for. The shared capture id lets a late PixelCopy result be dropped
 * when a newer capture has started in the meantime.
 */
package capture

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import bitmap.BitmapCapturer
import bitmap.ScreenCaptures
import config.SdkConfiguration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import tracing.Tracer
import app.callback.TreeLogger
import app.ui.window.WindowUtils

/**
 * Captures the content of multiple windows
 */
class MultiWindowCapturer(
    private val norlaVoConfiguration: SdkConfiguration,
    private val treeLogger: TreeLogger
) {

    private val tracer = Tracer("MultiWindowCapturer")
    private val captureBuffer = BitmapCapturer()
    private val currentResult = ScreenCaptures.ScreenCaptureResult()
    private val captureCounter = AtomicInteger(0)
    /**
     * Chosen once per instance; the hardware path needs PixelCopy with a Window, which this code
     * only uses from Q on.
     */
    private val capturer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        HardwareCapturer()
    } else {
        LegacyCapturer()
    }


    /**
     * The returned latch is counted down once the asynchronous copy has finished; null means the
     * capture finished synchronously or was never started.
     */
    private interface CaptureStrategy {
        fun capture(
            screenCaptureResult: ScreenCaptures.ScreenCaptureResult,
            view: View,
            width: Int,
            height: Int,
            scale: Float,
            captureId: AtomicInteger,
            currentCaptureId: Int
        ): CountDownLatch?

        fun cancel()
    }

    private class HardwareCapturer : CaptureStrategy {

        /**
         * Started at construction so its looper exists before the first capture; PixelCopy
         * callbacks run on this thread, not on the caller's.
         */
        private val renderThread = HandlerThread("HardwareRenderer").apply {
            start()
        }

        @SuppressLint("UseKtx", "LongParameterList")
        override fun capture(
            screenCaptureResult: ScreenCaptures.ScreenCaptureResult,
            view: View,
            width: Int,
            height: Int,
            scale: Float,
            captureId: AtomicInteger,
            currentCaptureId: Int
        ): CountDownLatch? {
            val handler = Handler(renderThread.looper)
            // Without a window no copy is requested and null is returned, so the result frame
            // keeps whatever it held before.
            val window = WindowUtils.findWindow(view)
            if (window != null) {
                val latch = CountDownLatch(1)
                // The bitmap is the view size divided by scale, e.g. a 1080x2400 view at scale 2
                // gives 540x1200, and PixelCopy fits the window content into it.
                val bitmap =
                    Bitmap.createBitmap(
                        (view.width / scale).toInt(),
                        (view.height / scale).toInt(),
                        Bitmap.Config.ARGB_8888
                    )

                PixelCopy.request(
                    window,
                    bitmap,
                    {
                        onPixelCopy(
                            captureId,
                            currentCaptureId,
                            screenCaptureResult,
                            bitmap,
                            width,
                            scale,
                            height,
                            latch,
                            it
                        )
                    },
                    handler
                )
                return latch
            }
            return null
        }

        companion object {
            private fun onPixelCopy(
                captureId: AtomicInteger,
                currentCaptureId: Int,
                screenCaptureResult: ScreenCaptures.ScreenCaptureResult,
                bitmap: Bitmap,
                width: Int,
                scale: Float,
                height: Int,
                latch: CountDownLatch,
                copyResult: Int
            ) {
                // The bitmap is stored only on a successful copy and only if the shared counter
                // still equals the id this request began with; a newer capture moves the counter,
                // so stale frames are dropped.
                if (copyResult == PixelCopy.SUCCESS &&
                    captureId.get() == currentCaptureId
                ) {

                    screenCaptureResult.frame.setBitmap(
                        bitmap,
                        (width / scale).toInt(),
                        (height / scale).toInt()
                    )

                }
                // Counted down on every outcome, including failure and stale ids, so a thread
                // awaiting the latch is always released.
                latch.countDown()
            }
        }

        override fun cancel() {
            // quitSafely lets messages already due finish, then stops the looper.
            renderThread.quitSafely()
        }
    }

    private class LegacyCapturer : CaptureStrategy {
        override fun capture(
            screenCaptureResult: ScreenCaptures.ScreenCaptureResult,
            view: View,
            width: Int,
            height: Int,
            scale: Float,
            captureId: AtomicInteger,
            currentCaptureId: Int
        ): CountDownLatch? {
            // Draws synchronously, so the frame is complete when this returns and no latch is
            // needed.
            screenCaptureResult.frame.drawView(
                view,
                screenCaptureResult.canvas,
                width,
                height
            )
            return null
        }

        /**
         * Drawing happens on the caller's thread, so there is nothing to release.
         */
        override fun cancel() {

        }
    }

}
