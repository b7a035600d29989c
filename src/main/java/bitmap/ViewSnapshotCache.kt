/*
 * Keeps up to 250 ViewSnapshot objects keyed by a caller-supplied id and decides when each must be
 * retaken. Each id gets one pre-draw listener that marks its cached snapshot dirty when the view
 * is dirty. It also gets a detach listener that unregisters the pre-draw listener. The listeners
 * map records these so an id registers only once. getCapture registers first and then reuses or
 * rebuilds the entry, and entries that are evicted or removed drop their listener.
 */
package bitmap

import android.util.LruCache
import android.view.View
import android.view.ViewTreeObserver
import compat.ViewAttachment
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import log.Logger

@Suppress("NewApi")
internal class ViewSnapshotCache {
    private val logger = Logger("BitmapCapturer")
    private val listeners = ConcurrentHashMap<Long, ViewTreeObserver.OnPreDrawListener>()
    /**
     * When 250 ids are held, putting a new one evicts the least recently used and runs
     * entryRemoved for it.
     */
    private val cache = object : LruCache<Long, ViewSnapshot>(250) {
        override fun entryRemoved(
            evicted: Boolean,
            key: Long,
            oldValue: ViewSnapshot,
            newValue: ViewSnapshot?
        ) {
            // Any error while unregistering is caught here so it does not escape entryRemoved.
            return try {
                // A non-null newValue means put replaced the entry under the same id, so the
                // listener is kept for the new snapshot.
                if (newValue != null) return
                val listener = listeners.remove(key) ?: return
                val view = oldValue.viewRef.get() ?: return
                view.viewTreeObserver?.removeOnPreDrawListener(listener)
                logger.debug("View listener replaced")
            } catch (ignored: Throwable) {
            }
        }
    }

    fun getCapture(view: View, id: Long, textMode: Boolean): ViewSnapshot {
        registerPreDraw(view, id)
        val existing = cache[id]
        // A cached capture is retaken when the mode changed or it is stale for its kind of view
        if (existing == null || textMode != existing.textMode || when (existing.captureMode) {
                // Example: a group snapshot with maxAgeMillis 5000 that is dirty at 3000 ms old is
                // reused, and is retaken once it is dirty past 5000 ms. TextureView and
                // SurfaceView copies are retaken after 1000 ms whether dirty or not.
                1 -> existing.dirty && (System.currentTimeMillis() - existing.createdAt) > existing.maxAgeMillis
                4 -> existing.dirty
                2 -> (System.currentTimeMillis() - existing.createdAt) > 1000
                3 -> (System.currentTimeMillis() - existing.createdAt) > 1000
                else -> false
            }
        ) {
            // The constructor captures immediately, and put replaces any old entry under this id
            // without removing its listener.
            val snapshot = ViewSnapshot(WeakReference(view), logger, textMode)
            cache.put(id, snapshot)
            return snapshot
        }
        return existing
    }

    fun clearAll() {
        listeners.clear()
        cache.evictAll()
    }

    fun registerPreDraw(view: View, id: Long) {
        // One registration per id, so a different view passed under an id already registered gets
        // no listener.
        if (listeners.containsKey(id)) {
            return
        }
        val viewRef = WeakReference(view)
        // Returning true lets the draw continue. The listener only flags the cached entry, and
        // does nothing if the id is not cached or the view is gone.
        val listener = ViewTreeObserver.OnPreDrawListener {
            val viewPre = viewRef.get()
            if (viewPre?.isDirty == true) {
                cache[id]?.dirty = true
            }
            true
        }
        view.viewTreeObserver?.addOnPreDrawListener(listener)
        if (!ViewAttachment.isAttachedToWindow(view)) {
            listeners.remove(id)?.let {
                view.viewTreeObserver?.removeOnPreDrawListener(it)
                logger.debug("View $id listener removed")
            }
        } else {
            // The detach callback removes itself and the pre-draw listener for this id once the
            // view leaves the window.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    listeners.remove(id)?.let {
                        view.viewTreeObserver?.removeOnPreDrawListener(it)
                        logger.debug("View $id listener removed")
                    }
                }
            })
        }
        listeners[id] = listener
    }

}
