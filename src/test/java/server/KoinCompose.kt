package server

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.platform.app.InstrumentationRegistry
import app.config3.NetworkConfig
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * koin-compose's locals default to the Koin of the first screen composed in this JVM: points them at
 * this test's started app, and returns what gives the previous defaults back (call it after the test,
 * so that a later test does not read this app's closed Koin). The restore also ends the activities
 * that the test opened and left open: their screens kept composing on Compose's one main dispatcher,
 * and a later test's screens then stayed as they were first drawn. It also drops the preferences that
 * NetworkConfig keeps for the JVM: they are this test's app's, and a later app would read its server
 * address from them. The app's onboardings are marked seen ([markOnboardingSeen]), so the test reaches its screen.
 */
@OptIn(KoinInternalApi::class)
fun pointKoinComposeAtThisApp(): () -> Unit {
    rescheduleComposeDispatches()
    markOnboardingSeen()
    val koin = KoinJavaComponent.getKoin()
    val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
    val saved = holder.get(LocalKoinApplication) to holder.get(LocalKoinScope)
    val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
    holder.set(LocalKoinApplication, lazyHolder.newInstance({ koin }))
    holder.set(LocalKoinScope, lazyHolder.newInstance({ koin.scopeRegistry.rootScope }))
    val app = RuntimeEnvironment.getApplication()
    val open = mutableListOf<Activity>()
    val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { open += activity }
        override fun onActivityDestroyed(activity: Activity) { open -= activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
    app.registerActivityLifecycleCallbacks(tracker)
    return {
        shadowOf(Looper.getMainLooper()).idle()
        app.unregisterActivityLifecycleCallbacks(tracker)
        open.toList().forEach { activity ->
            // As ActivityController.destroy does: the window goes, then the activity.
            if (activity.window.decorView.isAttachedToWindow) activity.windowManager.removeViewImmediate(activity.window.decorView)
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity)
        }
        shadowOf(Looper.getMainLooper()).idle()
        holder.set(LocalKoinApplication, saved.first)
        holder.set(LocalKoinScope, saved.second)
        NetworkConfig.preferences = null
    }
}

/**
 * Compose runs recomposition, its state's apply notifications and frames on one AndroidUiDispatcher for the whole
 * sandbox. Between tests Robolectric empties the main looper and the Choreographer's callbacks, but not this
 * dispatcher's flags: if an earlier test ended with a dispatch or a frame pending, the dispatcher still thinks one is
 * scheduled and never posts again, and every later screen stays as first composed. The flags are cleared and what the
 * dispatcher holds is scheduled again.
 */
private fun rescheduleComposeDispatches() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    synchronized(ReflectionHelpers.getField<Any>(dispatcher, "lock")) {
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
    }
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}
