/*
 * Drives a hand-built ActionTracker inside a Robolectric activity; its only binding holds a
 * DialActionHandler. Tests parse a server action with serverAction, then either dispatch it or
 * track it. After a dispatch they read the next started activity from the Robolectric shadow.
 * After tracking they read the events captured by the two RecordingDelegate instances given to
 * FeedbackTracker. The activity, tracker and delegates are instance fields, so JUnit builds fresh
 * ones for each test and event lists start empty.
 */
package app.action.binding

import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.FeedbackManager
import analytics.FeedbackTracker
import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.action.ActionResponse
import app.action.createActions
import app.actions.handlers.DialActionHandler
import app.bottombar.NavigationController
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.context.ActionContext
import app.params.KeyValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Server-driven actions: an action the server sends is built by createActions, dispatched by the
 * action tracker to the handler its bindings register for the action's class, and tracked.
 */
@RunWith(RobolectricTestRunner::class)
class ActionDispatchJobTest {

    /**
     * Minimal host activity that applies an AppCompat-compatible Material theme before
     * super.onCreate. Its content is a FrameLayout with a fixed id, which NavigationController
     * uses as its fragment container.
     */
    class ShellActivity : AppCompatActivity() {
        val containerId = 0x7f7f0002

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }
    }

    /**
     * Records only trackEvent calls, as event name and tag list pairs; every other call is
     * ignored, so tests assert on events alone.
     */
    private class RecordingDelegate : AnalyticsDelegate {
        val events = mutableListOf<Pair<String, List<KeyValue<*>>>>()
        override val isEnabled = false
        override fun handleIntent(intent: Intent?) = Unit
        override fun reset() = Unit
        override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) {
            events += event to tags
        }
        override fun trackAction(value: Map<String, Any>, action: CollectionEventType) = Unit
        override fun flush() = Unit
        override fun stop() = Unit
        override fun getProperties(): Map<String, Any?> = emptyMap()
        override fun mapKey(mapped: String?): String? = mapped
    }

    private val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()

    /**
     * Bundles a real NavigationController on the activity's container with a NavListener made as a
     * dynamic proxy that answers every call with null.
     */
    private val navigation = NavigationBundle(
        lifecycleCoroutineScope = activity.lifecycleScope,
        navController = NavigationController(
            activity, activity.containerId, null, null, null, null, null, null, null, null, null, null,
            TabChangeCallback { },
        ),
        bottomSheetController = Proxy.newProxyInstance(
            NavListener::class.java.classLoader, arrayOf(NavListener::class.java),
        ) { _, _, _ -> null } as NavListener,
        activity = activity,
        context = activity,
        locationPermission = null,
        qrCodeScan = null,
        fragment = null,
    )

    /**
     * The two recorders go in at FeedbackTracker's second and fourth positions, and tests read
     * each one separately.
     */
    private val batch = RecordingDelegate()
    private val solraren = RecordingDelegate()

    /**
     * Only the call action's class gets a handler from this single binding, so dispatching any
     * other class finds nothing.
     */
    private val tracker = ActionTracker(
        FeedbackTracker(
            null, batch, null, solraren, null, null,
            FeedbackManager(activity.getSharedPreferences("test_prefs", Context.MODE_PRIVATE)), null,
        ),
        listOf(ActionsHandlersBinding(listOf(DialActionHandler()))),
    )

    /**
     * Parses a one-element JSON array and returns its single action; throws if createActions keeps
     * zero or more than one.
     */
    private fun serverAction(json: String): Action =
        Gson().fromJson<List<ActionResponse>>(json, object : TypeToken<List<ActionResponse>>() {}.type)
            .createActions()
            .single()

    @Test
    fun aCallActionFromTheServerOpensTheDialerWithItsNumber() {
        val call = serverAction(
            """[{"actionType":"Call","elementType":"PRIMARY_ACTION","enabled":true,
                 "labelKey":"CALL","phoneNumber":"0102030405"}]"""
        )

        // The dial handler starts an ACTION_DIAL intent whose data is tel: followed by
        // phoneNumber; Robolectric records the intent instead of opening a dialer.
        tracker.dispatchAction(call, activity.lifecycleScope, navigation, "AROUND", null, null)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:0102030405", started.dataString)
    }

    @Test
    fun anActionNoHandlerRegistersForIsDroppedAndAHandlerRunsOnlyItsOwnClass() {
        val schedules = serverAction(
            """[{"actionType":"SelectSchedulesAction","elementType":"PRIMARY_ACTION","labelKey":"OPEN_TIME_SHEETS"}]"""
        )
        // With no handler for the schedules class, dispatchAction starts nothing.
        assertFalse(schedules::class in tracker.handlers)
        tracker.dispatchAction(schedules, activity.lifecycleScope, navigation, null, null, null)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Handed an action of another class, the dial handler does nothing.
        tracker.handlers.getValue(Action.SheetOptions.Call::class)
            .runAction(schedules, activity.lifecycleScope, navigation, null, null, null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCallIsTrackedWithItsSlotAndContextAndATodCallOnlyForThePhoneNumberCard() {
        val todCall = serverAction(
            """[{"actionType":"Call","elementType":"PRIMARY_ACTION","enabled":true,
                 "labelKey":"PHONE_NUMBER","phoneNumber":"0102030405"}]"""
        )

        // With the PHONE_NUMBER label, tracking sends one event to solraren. The call_action event
        // to batch carries the context as ri_from with the value context_around.
        tracker.trackAction(todCall, ActionContext.AROUND, null)

        assertEquals(listOf("ri_tod_call"), solraren.events.map { it.first })
        val callAction = batch.events.single()
        assertEquals("call_action", callAction.first)
        assertEquals("context_around", callAction.second.single { it.key == "ri_from" }.value)

        // The plain call card sends the call event alone.
        val plainCall = (todCall as Action.SheetOptions.Call).copy(labelKey = Action.ActionLabel("CALL"))
        tracker.trackAction(plainCall, null, null)
        // Counts add up over both trackAction calls: solraren stays at one event while batch
        // reaches two.
        assertEquals(1, solraren.events.size)
        assertEquals(2, batch.events.size)
    }
}
