package server

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The phone's render thread for the animations it runs (a stand-in: with Robolectric's native graphics a
 * RenderNodeAnimator, such as a circular reveal, starts but nothing runs it, so it never ends). A started one ends
 * once its duration has passed on the main looper, as the render thread ends it: its end listeners run, e.g. the
 * search bar's hiding reveal that then takes the bar out of the toolbar. Its native part runs as before.
 */
@Implements(className = "android.graphics.animation.RenderNodeAnimator", minSdk = 30, isInAndroidSdk = false,
    callNativeMethodsByDefault = true)
class RenderThread {

    @RealObject
    private lateinit var animator: Any

    @Implementation
    protected fun moveToRunningState() {
        val running = reflector(Animator::class.java, animator)
        running.moveToRunningState()
        Handler(Looper.getMainLooper()).postDelayed({ if (running.isRunning()) running.onFinished() }, running.getDuration())
    }

    @ForType(className = "android.graphics.animation.RenderNodeAnimator")
    private interface Animator {
        @Direct
        fun moveToRunningState()
        fun onFinished()
        fun isRunning(): Boolean
        fun getDuration(): Long
    }
}
