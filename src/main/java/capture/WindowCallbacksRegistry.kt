/*
 * Tracks the callbacks registered per view and detaches their listeners when views are
 * unregistered. Views can be filtered to those worth capturing and ordered by Z.
 */
package capture

import android.view.View
import android.view.ViewStub
import app.ui.window.WindowUtils

class WindowCallbacksRegistry {

    private val callbacksByView = mutableMapOf<View, WindowCallbacks>()

    fun clearAll() {
        synchronized(callbacksByView) {
            // Each unregister call removes one key, so the loop ends; the lock is reentrant, so
            // the nested synchronized block in unregister does not block.
            while (callbacksByView.isNotEmpty()) {
                val nextView = callbacksByView.keys.firstOrNull()
                if (null != nextView) {
                    unregister(nextView)
                }
            }
        }
    }

    /**
     * Unregisters the listeners added for the view
     */
    fun unregister(view: View) {
        synchronized(callbacksByView) {
            // Only a view that was registered is detached; the listener objects removed are the
            // same lazy instances, so removal matches what was added.
            callbacksByView.remove(view)?.apply {
                val twb = view.viewTreeObserver
                twb.removeOnGlobalLayoutListener(globalLayoutListener.value)
                twb.removeOnPreDrawListener(preDrawListener.value)
                val window = WindowUtils.findWindow(view)
                if (window != null) {
                    val callbacks = WindowUtils.getMotionEventDispatchers(window)
                    callbacks?.remove(touchListener.value)
                }
            }
        }
    }

    fun getSortedVisibleViews(): List<View> {
        //Sort the views by Z value
        return callbacksByView.keys.filter {
            // Keeps only attached, visible views with nonzero size, alpha of at least 0.001, and
            // no ViewStub.
            it.isAttachedToWindow && it.visibility == View.VISIBLE && it.width > 0 && it.height > 0 && it.alpha >= 0.001 && it !is ViewStub
        }.toList().sortedWith(ZOrderComparator())
    }

    private class ZOrderComparator : Comparator<View> {
        override fun compare(o1: View, o2: View): Int {
            // Ascending Z, so the lowest view comes first; sortedWith is stable, so views with
            // equal Z keep their filtered order.
            return compareValues(o1.z, o2.z)
        }
    }
}
