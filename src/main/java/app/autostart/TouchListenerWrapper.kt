/*
 * Passes each touch event and its nullable target view straight to the wrapped client listener,
 * letting that listener sit in the capture's set.
 */
package app.autostart

import android.view.MotionEvent
import android.view.ViewGroup
import touch.TouchListener
import norlavo.NorlaVoTouchListener

public class TouchListenerWrapper(public val listener: NorlaVoTouchListener) : TouchListener {
    public override fun dispatchTouch(event: MotionEvent, targetView: ViewGroup?) {
        this.listener.dispatchTouch(event, targetView)
    }
}
