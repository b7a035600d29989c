/*
 * Turns MotionEvents from the touch tracker into analytics events and writes them to an
 * EventsBuffer. Up and cancel events are written at once; other actions leave their events in
 * pendingEvents, which run copies into the buffer when the ThrottleOperator invokes it. The
 * listener attaches to the tracker when it is constructed and again on each activity resume,
 * detaches on pause, and dispose removes both the tracker and lifecycle registrations.
 */
package app.events3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.autostart.NorlaVoTouchTracker
import app.callback.TouchProcessor
import app.recording.Disposable
import app.sdk.SystemClock2
import app.throttle.ThrottleOperator
import app.touch.TouchListener

class TouchEventListener(
    private val application: Application,
    private val systemClock: SystemClock2,
    private val throttleOperator: ThrottleOperator,
    private val touchProcessor: TouchProcessor,
    private val eventsManager: EventsBuffer,
    private val bridge: NorlaVoTouchTracker
) : TouchListener, Runnable, Disposable, Application.ActivityLifecycleCallbacks {
    /**
     * Each non-final touch replaces this list, so a batch that is overwritten before run is
     * invoked never reaches the buffer.
     */
    private var pendingEvents: MutableList<AnalyticsEvent>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        bridge.addTouchListener(this)
    }

    /**
     * Shares the instance lock with run, so run never reads pendingEvents while it is being
     * replaced.
     */
    @Synchronized
    override fun onTouch(event: MotionEvent, rootView: ViewGroup) {

        val timeMs = systemClock.currentTimeMs()
        val touchEvents = touchProcessor.processEvent(event, timeMs)
        // For example, ACTION_MOVE takes the throttled path, while ACTION_UP writes its events
        // without waiting on the throttle.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchEvents.forEach {
                eventsManager.addEvent(it)
            }
        } else {
            pendingEvents = touchEvents
            // This object is passed as the Runnable; the buffer write happens only when run is
            // invoked.
            throttleOperator.execute(this)
        }
    }

    override fun clear() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Resume attaches the listener and pause detaches it.
        bridge.addTouchListener(this)

    }

    override fun onActivityPaused(activity: Activity) {
        bridge.removeTouchListener(this)

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    @Synchronized
    override fun run() {
        // The list is null before the first non-final touch, and in that case nothing is written.
        pendingEvents?.forEach {
            eventsManager.addEvent(it)
        }
    }

    override fun dispose() {
        application.unregisterActivityLifecycleCallbacks(this)
        bridge.removeTouchListener(this)
    }
}
