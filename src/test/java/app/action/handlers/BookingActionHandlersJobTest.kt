/*
 * Exercises the booking handlers inside the full MainApplication against a StubServer. setUp
 * stores the stub's base URL under the app's custom address preference, sets a current network
 * with id 1, and builds a host activity and NavigationBundle. Each test dispatches an action for a
 * booking's brand and id, works through the dialogs it shows, then reads the stub's booking or
 * service state to see which requests were sent. Answers arrive off the main thread, so
 * awaitDialog idles the main looper and sleeps until a new dialog appears. The last two tests call
 * ActionErrorHandler directly and step through the terms dialog.
 */
package app.action.handlers

import analytics2.ActionErrorHandler
import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.app.Dialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.action.Action
import app.action.ActionResponse
import app.action.createActions
import app.bottombar.NavigationController
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.config3.MainApplication
import app.resources6.StringIds2
import app.resources6.ViewIds
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import strings.StringIds

/**
 * The bookings' server actions as the started app joins them (actionHandlersModule, the action
 * tracker): a booking cancelled after the user confirms, a vehicle locked or returned, a provider's account
 * created once its terms are accepted or unlinked once the user confirms, and the action error handler's answer when the back end refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookingActionHandlersJobTest {

    /**
     * Plain host activity with a themed FrameLayout whose id NavigationController uses as its
     * container.
     */
    class ShellActivity : AppCompatActivity() {
        val containerId = 0x7f7f0003

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }
    }

    private lateinit var server: StubServer
    private lateinit var activity: ShellActivity
    private lateinit var navigation: NavigationBundle

    @Before
    fun setUp() {
        // Removes any Timber trees left over so logging starts empty, and does the same in
        // tearDown.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // commit writes synchronously, so the stub's address is stored before anything reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // A network with id 1 and no brands; the booking and service URLs read below use
        // networks/1.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{}}""", AppNetwork::class.java)
        )
        activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        navigation = NavigationBundle(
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
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The action the server sends on a booking's card: [brand] and [id] are the booking's. */
    private fun serverAction(actionType: String, labelKey: String, brand: String, id: String): Action =
        Gson().fromJson<List<ActionResponse>>(
            """[{"actionType":"$actionType","elementType":"PRIMARY_ACTION","enabled":true,"labelKey":"$labelKey"}]""",
            object : TypeToken<List<ActionResponse>>() {}.type,
        ).createActions(id = id, brandId = brand).single()

    /**
     * Idling runs the main-looper work queued by dispatch, such as showing a first dialog; it does
     * not wait for network answers.
     */
    private fun dispatch(action: Action) {
        KoinJavaComponent.getKoin().get<ActionTracker>()
            .dispatchAction(action, activity.lifecycleScope, navigation, null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the booking from the stub and returns the first "status" string value. For example, a
     * body containing "status": "CONFIRMED" gives CONFIRMED. The !! throws if no status is found.
     */
    private fun bookingStatus(provider: String, id: String): String =
        Regex("\"status\"\\s*:\\s*\"(\\w+)\"").find(URL(server.baseUrl() + "networks/1/bookings/$provider/$id").readText())!!
            .groupValues[1]

    /** Runs the main looper until a dialog other than [previous] shows, the request being answered off it. */
    private fun awaitDialog(previous: Dialog?): Dialog {
        // Allows up to 200 rounds of 25 ms, about five seconds. The previous dialog is compared by
        // identity, so a confirmation still on screen is not taken for the answer.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val latest = ShadowDialog.getLatestDialog()
            if (latest != null && latest !== previous && latest.isShowing) return latest
            Thread.sleep(25)
        }
        throw AssertionError("no dialog shown")
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search of the dialog's view tree for the first TextView whose text contains the
     * given string; returns null if there is none.
     */
    private fun Dialog.findText(text: String): View? {
        fun search(view: View): View? = when {
            view is TextView && view.text.toString().contains(text) -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
            else -> null
        }
        return search(window!!.decorView)
    }

    @Test
    fun aBookingIsCancelledOnlyOnceTheUserConfirmsAndTheLinkToServicesDialogFollows() {
        dispatch(serverAction("CancelBookingAction", "CANCEL_BOOKING", "CAR", "CAR-1"))
        // Dispatch shows the confirmation on the main looper, so the latest dialog is it, and no
        // cancel request has been sent yet.
        val confirmation = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(StringIds.confirmTitle), confirmation.text(ViewIds.infoText))
        assertEquals("CONFIRMED", bookingStatus("CAR", "CAR-1"))

        // the confirming button (the second one) sends the cancellation
        confirmation.findViewById<View>(ViewIds.detailTertiaryButton).performClick()
        // The confirmation is passed as previous, so the wait ends only on the dialog shown after
        // the stub answers.
        val next = awaitDialog(confirmation)

        // Only after confirming does the stub report the booking as CANCELED.
        assertEquals("CANCELED", bookingStatus("CAR", "CAR-1"))
        assertEquals(activity.getString(StringIds.linkToServicesTitle), next.text(ViewIds.infoText))
    }

    @Test
    fun aCancellationTheServerRefusesShowsTheQuestionAlertAndLeavesTheBooking() {
        // The stub refuses this cancellation; the error handler shows the question alert and the
        // booking stays ONGOING.
        dispatch(serverAction("CancelBookingAction", "CANCEL_BOOKING", "BIKE", "BIKE-1"))
        val confirmation = ShadowDialog.getLatestDialog()
        confirmation.findViewById<View>(ViewIds.detailTertiaryButton).performClick()
        val error = awaitDialog(confirmation)

        assertEquals(activity.getString(StringIds.questionTitle), error.text(ViewIds.infoText))
        assertEquals("ONGOING", bookingStatus("BIKE", "BIKE-1"))
    }

    @Test
    fun aVehicleUnderWayIsLockedAndOneNotUnderWayIsRefusedWithTheServersReason() {
        // Locking asks for no confirmation, so the request goes out on dispatch and the first
        // dialog to appear is the result.
        dispatch(serverAction("MaasLockWebserviceAction", "LOCK_CAR", "BIKE", "BIKE-1"))
        val confirmed = awaitDialog(null)
        assertEquals("PAUSED", bookingStatus("BIKE", "BIKE-1"))
        assertTrue(confirmed.findText(activity.getString(StringIds2.lockConfirmed)) != null)
        assertTrue(confirmed.findText(activity.getString(StringIds2.myBookings)) != null)

        // CAR-1 is CONFIRMED rather than under way, so the lock is refused and its status is
        // unchanged.
        dispatch(serverAction("MaasLockWebserviceAction", "LOCK_CAR", "CAR", "CAR-1"))
        val refused = awaitDialog(confirmed)
        // the lock error dialog shows the back end's reason
        assertTrue(refused.findText("A booking CONFIRMED cannot be locked") != null)
        assertEquals("CONFIRMED", bookingStatus("CAR", "CAR-1"))
    }

    @Test
    fun aLockedVehiclesConfirmationShowsTheLocksDetails() {
        dispatch(serverAction("MaasLockWebserviceAction", "LOCK_CAR", "BIKE", "BIKE-1"))
        val confirmed = awaitDialog(null)
        assertTrue(confirmed.findText(activity.getString(StringIds2.lockConfirmedDetails)) != null)
    }

    @Test
    fun aVehicleUnderWayIsReturnedWhichEndsItsBooking() {
        // Returning asks for no confirmation; the answer dialog appears once the stub has moved
        // the booking to PAST.
        dispatch(serverAction("MaasReturnWebserviceAction", "RETURN_CAR", "BIKE", "BIKE-1"))
        val returned = awaitDialog(null)

        assertEquals("PAST", bookingStatus("BIKE", "BIKE-1"))
        assertTrue(returned.findText(activity.getString(resources.StringIds.returnSuccessTitle)) != null)
        assertTrue(returned.findText(activity.getString(resources.StringIds.seeBookings)) != null)
    }

    @Test
    fun aProviderIsUnlinkedOnlyOnceTheUserConfirms() {
        // Gives the network a CAR brand before the unlink action is dispatched.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java)
        )
        // Links the provider first through the stub's POST, so the service reads connected before
        // the unlink.
        val link = URL(server.baseUrl() + "networks/1/providers/CAR/user").openConnection() as HttpURLConnection
        link.requestMethod = "POST"
        assertEquals(200, link.responseCode)
        dispatch(serverAction("UnlinkProvider", "UNLINK", "CAR", "CAR"))
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(StringIds.operatorDescriptionTitle), alert.text(ViewIds.infoText))
        // While the alert waits for confirmation, the service still reads connected.
        assertTrue(URL(server.baseUrl() + "networks/1/services/details/CAR").readText().contains("\"connected\":true"))

        // the confirming button (the second one) sends the unlinking
        alert.findViewById<View>(ViewIds.detailTertiaryButton).performClick()
        val done = awaitDialog(alert)
        assertTrue(URL(server.baseUrl() + "networks/1/services/details/CAR").readText().contains("\"connected\":false"))
        // the unlinking succeeded, and the alert that follows says so
        assertEquals(activity.getString(StringIds.unlinkSuccessTitle), done.text(ViewIds.infoText))
    }

    @Test
    fun anErrorAlreadyStoredForTheActionIsNotShownAgainButTheNextOneIs() {
        // The error handler is used directly, with no dispatch.
        val errors = KoinJavaComponent.getKoin().get<ActionErrorHandler>()
        val action = serverAction("CancelBookingAction", "CANCEL_BOOKING", "CAR", "CAR-1")
        val refused = Result.Error(IOException("refused"), code = 432)
        var fallback = 0
        val retry = analytics2.ActionFunction(action) {}

        // Because an error was stored for this action first, handleError shows nothing and clears
        // the stored error, so getError then returns null.
        errors.storeError(action, refused)
        errors.handleError(refused, navigation, retry, { fallback++ })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(errors.getError(action))

        // The second call finds nothing stored, so the exit alert shows and the fallback lambda is
        // never called.
        errors.handleError(refused, navigation, retry, { fallback++ })
        val exit = awaitDialog(null)
        assertTrue(exit.findText(activity.getString(StringIds2.exitTitle)) != null)
        assertEquals(0, fallback)
    }

    @Test
    fun aProvidersAccountIsCreatedOnlyOnceItsTermsAreTicked() {
        // The CAR brand gets a gtuUrl, so activating it shows a terms dialog first.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson(
                """{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[],"gtuUrl":"https://car.example/terms"}}}""",
                AppNetwork::class.java,
            )
        )
        dispatch(serverAction("ActivateProvider", "ACTIVATE", "CAR", "CAR"))
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(terms.findText(activity.getString(StringIds2.gtuTitle)) != null)
        // The accept control is the alert's neutral button.
        val accept = terms.getButton(DialogInterface.BUTTON_NEUTRAL)

        // not ticked: nothing is sent
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(terms.isShowing)
        assertTrue(URL(server.baseUrl() + "networks/1/services/details/CAR").readText().contains("\"connected\":false"))

        // Ticking the terms checkbox is what lets the next click send the activation.
        terms.findViewById<CheckBox>(com.`is`.android.R.id.checkBox)!!.isChecked = true
        accept.performClick()
        // Each round idles and sleeps only while the terms dialog still shows; it closes once the
        // activation has gone through.
        repeat(200) {
            if (!terms.isShowing) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertFalse(terms.isShowing)
        assertTrue(URL(server.baseUrl() + "networks/1/services/details/CAR").readText().contains("\"connected\":true"))
    }
}
