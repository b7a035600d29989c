/*
 * Records view hierarchies through a MutationDetector and, while the touch tracker's delegate is
 * enabled, keeps only ViewEvent items and may trigger a delegate flush. The flush is posted to
 * mainHandler instead of running inline, so it runs on that handler's thread after collectViews
 * has returned. dispose and clear do the same work: under the detector's lock they release the
 * last kept ViewLight and drop the reference. enable only sets the detector's isEnabled flag.
 */
package app.events3

import android.os.Handler
import app.autostart.NorlaVoTouchTracker
import app.callback.MutationDetector
import masking.ViewLight
import app.recording.Disposable
import app.recording.ViewRecorder
import app.replay.ViewEvent

class NorlaVoRecorder(
    private val bridge: NorlaVoTouchTracker,
    private val mainHandler: Handler
) : ViewRecorder, Disposable {
    private val mutationDetector = MutationDetector()

    override fun dispose() {
        synchronized(mutationDetector) {
            val lastView = mutationDetector.lastView
            if (lastView != null) {
                ViewLight.release(lastView)
            }
            // Nulling after the release keeps a second dispose or clear from releasing the same
            // view again.
            mutationDetector.lastView = null
        }
    }

    override fun collectViews(
        viewHierarchy: ViewLight,
        timestamp: Long
    ): ArrayList<Any> {
        // With the delegate disabled, the detector's list is returned unfiltered; with it enabled,
        // every item that is not a ViewEvent is dropped.
        val eventsAfterDisabled = if (bridge.delegate.isEnabled()) {
            // The flag must be read before collecting, as collecting may reset it
            val flushRequested = mutationDetector.isEnabled
            val result: ArrayList<Any> = ArrayList(
                mutationDetector.collectViews(viewHierarchy, timestamp).filterIsInstance<ViewEvent>()
            )
            // The flush is requested only if the flag was set on entry; the post is queued, not
            // awaited.
            if (flushRequested) {
                scheduleFlush()
            }
            result
        } else {
            mutationDetector.collectViews(viewHierarchy, timestamp)
        }
        return eventsAfterDisabled
    }

    override fun clear() {
        synchronized(mutationDetector) {
            val lastView = mutationDetector.lastView
            if (lastView != null) {
                ViewLight.release(lastView)
            }
            mutationDetector.lastView = null
        }
    }

    fun scheduleFlush() {
        mainHandler.post {
            flushBridge()
        }
    }

    private fun flushBridge() {
        bridge.delegate.flush()
    }

    override fun enable() {
        mutationDetector.isEnabled = true
    }
}
