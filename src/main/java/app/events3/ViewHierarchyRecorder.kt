/*
 * Rescales a captured view tree in place with deviceInfo.scale, then passes it to a
 * MutationDetector and returns whatever the detector produces. dispose and clear both release the
 * detector's last ViewLight under its lock and null the reference. enable switches the detector
 * on.
 */
package app.events3

import app.callback.MutationDetector
import app.device.DeviceInfo
import masking.ViewLight
import app.recording.Disposable
import app.recording.ViewRecorder

class ViewHierarchyRecorder(
    private val deviceInfo: DeviceInfo
) : ViewRecorder, Disposable {
    private val mutationDetector = MutationDetector()

    override fun dispose() {
        synchronized(mutationDetector) {
            val lastView = mutationDetector.lastView
            if (lastView != null) {
                ViewLight.release(lastView)
            }
            // Nulling after the release keeps a later dispose or clear from releasing the same
            // view again.
            mutationDetector.lastView = null
        }
    }

    override fun collectViews(
        viewHierarchy: ViewLight,
        timestamp: Long
    ): ArrayList<Any> {
        // Scaling runs before detection so the detector sees scaled values; it changes the
        // caller's tree, and passing the same tree twice scales it twice.
        updateViewLight(viewHierarchy)
        return mutationDetector.collectViews(viewHierarchy, timestamp)
    }

    private fun updateViewLight(viewLight: ViewLight) {
        viewLight.x = deviceInfo.scale(viewLight.x)
        viewLight.y = deviceInfo.scale(viewLight.y)
        viewLight.width = deviceInfo.scale(viewLight.width)
        viewLight.height = deviceInfo.scale(viewLight.height)
        // The recursion reaches every descendant; the call stack grows as deep as the tree.
        viewLight.children.forEach {
            updateViewLight(it)
        }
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

    override fun enable() {
        mutationDetector.isEnabled = true
    }
}
