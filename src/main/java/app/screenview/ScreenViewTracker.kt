/*
 * Queues screen view events while autostart settings are enabled and flushes the queue through the
 * registered QueueFlusher.
 */
package app.screenview

import app.autostart.AutostartManager
import app.tracking.ScreenViewEvent
import java.util.concurrent.ConcurrentLinkedQueue

object ScreenViewTracker {
    /**
     * While this is null, events are only queued and stay there until a later track call finds a
     * flusher.
     */
    var sender: QueueFlusher? = null
    private val queue = ConcurrentLinkedQueue<ScreenViewEvent>()

    @JvmStatic
    fun track(screenView: ScreenViewEvent) {
        // Without an autostart manager the event is dropped, not queued.
        val autostartManager = AutostartManager.getInstance()
        if (autostartManager == null) {
            return
        }

        val settings = autostartManager.getSettings()
        // Null or disabled settings also drop the event.
        if (settings != null && settings.isEnabled) {
            queue.add(screenView)
            val queueFlusher = this.sender
            if (queueFlusher != null) {
                val activityHolder = queueFlusher.holder
                // Only flush while an activity is still attached.
                if (activityHolder.activity.get() != null) {
                    queueFlusher.flush(queue)
                }
            }
        }
    }
}
