/*
 * Bridges client touch listeners into the touch event capture. Each listener gets one wrapper,
 * which is kept in a map keyed by that listener and also added to the capture's set as a weak
 * reference. Removal finds the wrapper through the map and drops its references from the set
 * before forgetting the listener. Construction also installs ExceptionReporter as the shared error
 * reporter.
 */
package app.autostart

import app.lifecycle3.ActivityTracker
import touch.TouchEventCapture
import touch.TouchListener
import norlavo.NorlaVoTouchListener
import logging.ErrorReporter
import dispatch.TouchDispatcher
import bridge.BridgeManager
import routing.TouchEventRouter
import java.lang.ref.WeakReference

/**
 * NorlaVoTouchTracker lets a client register/deregister session replay touch listeners,
 * which are bridged to the touch event capture.
 */
public class NorlaVoTouchTracker(public val bridgeManager: BridgeManager, public val liveActivityProvider: ActivityTracker, public val captureTouchEvent: TouchEventCapture) : ErrorReporter {
    public val touchDispatcher: TouchDispatcher

    /**
     * Holds each wrapper strongly, so the capture's weak reference to it does not clear while the
     * listener stays registered.
     */
    public val listeners: LinkedHashMap<NorlaVoTouchListener, TouchListenerWrapper>

    init {
        this.touchDispatcher = TouchDispatcher(TouchEventRouter())
        this.listeners = LinkedHashMap()
        // Runs on each construction, not once per process.
        ErrorReporter.Companion.setReporter(ExceptionReporter)
    }

    public fun addTouchListener(onNorlaVoTouchListener: NorlaVoTouchListener) {
        val listenerMap: LinkedHashMap<NorlaVoTouchListener, TouchListenerWrapper> = this.listeners
        // Adding the same listener again keeps its existing wrapper and registers nothing new.
        if (listenerMap.containsKey(onNorlaVoTouchListener)) {
            return
        }
        val wrapper: TouchListenerWrapper = TouchListenerWrapper(onNorlaVoTouchListener)
        val capture: TouchEventCapture = this.captureTouchEvent
        val weakListeners: MutableSet<WeakReference<TouchListener>> = capture.weakListeners
        weakListeners.add(WeakReference<TouchListener>(wrapper))
        listenerMap.put(onNorlaVoTouchListener, wrapper)
    }

    public fun removeTouchListener(onNorlaVoTouchListener: NorlaVoTouchListener) {
        val wrapper: TouchListener? = this.listeners.get(onNorlaVoTouchListener)
        if (wrapper != null) {
            val capture: TouchEventCapture = this.captureTouchEvent
            val weakListeners: MutableSet<WeakReference<TouchListener>> = capture.weakListeners
            val iterator: MutableIterator<WeakReference<TouchListener>> = weakListeners.iterator()
            while (iterator.hasNext()) {
                val reference: WeakReference<TouchListener> = iterator.next()
                // TouchListenerWrapper does not override equals, so this matches only that exact
                // wrapper instance; cleared references return null and stay in the set.
                if (wrapper == reference.get()) {
                    iterator.remove()
                }
            }
            // Reached only when a wrapper was found, so removing an unknown listener changes
            // nothing.
            this.listeners.remove(onNorlaVoTouchListener)
        }
    }
}
