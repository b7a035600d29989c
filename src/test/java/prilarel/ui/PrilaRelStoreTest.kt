/*
 * Builds IVPrilaRelDelegate by hand, with fakes for the favourites repository, the alerting
 * manager and the e-mail updater, over the app's Koin preferences. The tests check how pending
 * line switches and the push and e-mail settings turn into calls on save. PrilaRelViewModel comes
 * either from Koin or from viewModel(), where the contract flag and the user are fixed per test;
 * these tests check the NL contract row and the ticket counter threshold. The last test renders
 * PrilaRelScreen in a bare ComponentActivity and walks its Compose semantics tree to click a line
 * row and its switch. Every dispatcher is Dispatchers.Unconfined, so launched work starts in the
 * calling thread.
 */
package prilarel.ui

import server.pointKoinComposeAtThisApp
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.line3.TransportMode
import app.transit3.TransportLine
import org.robolectric.Robolectric
import theme.AppTheme
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import analytics.FeedbackTracker
import app.alerting.SuspendingAlertingManager
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.line2.Line
import app.preferences.contract.FlowFlagSource
import app.preferences.contract.PreferenceKey
import app.preferences.contract.PreferenceStore
import app.preferences.contract.SuspendFlagSource
import app.preferences.state.CountAlertState
import app.preferences.state.Default
import app.preferences.state.HasWelsaRen
import app.preferences.state.PreferenceUiState
import app.prilarel.GetFavoriteStopPointsHavingElevatorUseCase
import app.repository.contract.StateSource
import app.subscriptions.LineSubscription
import app.subscriptions.Schedule
import app.user.model.AuthenticatedUser
import app.userinfo.consent.EmailPreferencesUpdater
import app.userinfo2.User
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import com.google.gson.Gson
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.json.Resource
import org.junit.After
import org.junit.Before
import server.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The alert preferences behind the menu's notification settings (app/di's PrilaRel store and view model): the
 * favourite lines' alert subscriptions, the push and e-mail switches, and the NL contract check. The app's own
 * preferences, ticket alert store, tracker and dispatchers; the favourites, the signed-in user and the alerting
 * subscriber are given here, as the user repository they hang on is not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PrilaRelStoreTest {

    private val koin get() = KoinJavaComponent.getKoin()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val prefs: SharedPreferences get() = koin.get()
    /**
     * Has its own Job, so the single cancel in stop() ends every coroutine a store was bound to.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Unconfined)
    /**
     * All three dispatcher slots are Unconfined, for the same in-thread start.
     */
    private val unconfined = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)

    /** What the alerting subscriber is sent: line id and schedules. */
    private val sent = mutableListOf<Pair<String?, List<Schedule>?>>()
    /**
     * Each pair records one e-mail update as (infoTrafficEmail, elevatorEmail), in call order.
     */
    private val emails = mutableListOf<Pair<Boolean, Boolean>>()
    /**
     * Read by the fake alerting manager's getLine and getLines; tests set it before calling
     * store(), because the store is bound at once.
     */
    private var subscriptions = listOf<LineSubscription>()

    private var restoreKoinCompose: () -> Unit = {}

    @Before
    fun koinComposeReadsThisApp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun stop() {
        restoreKoinCompose()
        scope.cancel()
        stopKoin()
    }

    /**
     * Each field is derived from the id, e.g. "B" gives favoriteId "fav-B" and label "B".
     */
    private fun favorite(id: String) = FavoriteLine().apply { this.id = id; favoriteId = "fav-$id"; label = id }

    /**
     * The Line is parsed from JSON with only an id, and the subscription gets one schedule with
     * the given days; with no days, as for "B", that schedule's day list is empty.
     */
    private fun subscription(id: String, vararg days: Int) =
        LineSubscription(Gson().fromJson("""{"id":"$id"}""", Line::class.java), listOf(Schedule(days = days.toList())))

    private fun store(lines: List<FavoriteLine>): IVPrilaRelDelegate {
        // Only the two methods the delegate uses get an answer; any other call throws with the
        // method's name.
        val favorites = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "getFavoriteLines" -> MutableLiveData(Resource.success<List<FavoriteLine>>(lines))
                // No favourite stop has an elevator.
                "scheduleFavoritesStore" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Store::class.java)) { _, _, _ -> emptyFlow<Any>() }
                else -> error(m.name)
            }
        } as FavoriteRepository
        // Records each update and always succeeds; getLine finds the subscription by line id, and
        // gives null for a line with none.
        val alerting = object : SuspendingAlertingManager {
            override suspend fun updateSubscriptions(id: String?, subscription: AlertingRequestBodySubscription?): Result<Unit> {
                sent += id to subscription?.schedules
                return Result.Success(Unit)
            }
            override fun getLine(id: String) = subscriptions.find { it.line?.id == id }
            override fun getLines() = subscriptions
        }
        val updater = object : EmailPreferencesUpdater {
            override suspend fun updateEmailPreferences(infoTrafficEmail: Boolean, elevatorEmail: Boolean): Result<Unit> {
                emails += infoTrafficEmail to elevatorEmail
                return Result.Success(Unit)
            }
        }
        val elevators = GetFavoriteStopPointsHavingElevatorUseCase(favorites)
        // The user source emits null. After bindScope, the main looper is idled so the favourites
        // LiveData has delivered before a test reads pendingChanges.
        return IVPrilaRelDelegate(favorites, unconfined, updater, alerting, prefs, elevators, { flowOf<User?>(null) }, koin.get())
            .also { it.bindScope(scope); ShadowLooper.idleMainLooper() }
    }

    /**
     * Maps each pending line's id to its switch state.
     */
    private fun IVPrilaRelDelegate.subscribed() = pendingChanges.value.lines.orEmpty().associate { it.line.id to it.isSubscribed }

    @Test
    fun aLineWithScheduledDaysIsSubscribedAndOnlyChangedLinesAreSent() = runBlocking {
        // A has scheduled days and so shows as subscribed; B has an empty schedule and C has no
        // subscription, so both show as off.
        subscriptions = listOf(subscription("A", 1, 2), subscription("B"))
        val store = store(listOf(favorite("A"), favorite("B"), favorite("C")))
        assertEquals(mapOf("A" to true, "B" to false, "C" to false), store.subscribed())

        store.setLineEnabled(favorite("B"), true)
        store.setLineEnabled(favorite("A"), false)
        // Push stays active because B is still on.
        assertTrue(store.pendingChanges.value.isPushActive)
        // Only A and B are sent: C, which was never touched, is not.
        store.saveChanges()

        // Off: one schedule without days; on: the two default slots, the first one on. C is left alone, and
        // no e-mail setting changed.
        assertEquals(
            listOf("A" to listOf(Schedule(emptyList(), null, false)), "B" to listOf(Schedule(enabled = true), Schedule(enabled = false))),
            sent,
        )
        assertEquals(emptyList<Pair<Boolean, Boolean>>(), emails)
    }

    @Test
    fun pushOffUnsubscribesEveryLineAndStaysOffAtTheNextVisit() = runBlocking {
        // A is the only subscribed line, so turning it off leaves none on.
        subscriptions = listOf(subscription("A", 3))
        val store = store(listOf(favorite("A"), favorite("B")))

        // The last subscribed line turned off turns push off.
        store.setLineEnabled(favorite("A"), false)
        assertFalse(store.pendingChanges.value.isPushActive)

        // The banner switch is written at once to the preference checked on the next line, before
        // any save.
        store.setBannerEnabled(false)
        assertFalse(prefs.getBoolean("pref_push_notifications_info_trafic_enabled", true))
        store.saveChanges()
        // With push off, the save sends every favourite line in order, B included, though B was
        // never subscribed.
        assertEquals(listOf("A", "B"), sent.map { it.first })

        // With push off, a line with scheduled days shows as not subscribed.
        val again = store(listOf(favorite("A")))
        assertFalse(again.pendingChanges.value.isPushActive)
        assertEquals(mapOf("A" to false), again.subscribed())
    }

    @Test
    fun bothEmailSettingsAreSentTogetherAndOutOfRangeIsStored() = runBlocking {
        val store = store(emptyList())
        // After these two calls the out-of-range preference is already stored as true, and the
        // save sends one e-mail pair, (true, false), with no line update.
        store.setSoundEnabled(true)
        store.setVibrationEnabled(true)
        assertTrue(prefs.getBoolean("pref_push_out_of_range_it_disabled", false))
        assertTrue(store.pendingChanges.value.isPushOutOfRangeDisabled)
        store.saveChanges()
        assertEquals(listOf(true to false), emails)
        assertEquals(emptyList<Any>(), sent)
    }

    /**
     * The ticket preference store and the tracker come from Koin; the line settings come from a
     * new store(lines). The counter-alert flag is always true, so the counter state can become
     * Enable.
     */
    private fun viewModel(signedIn: Boolean, hasContract: Boolean, lines: List<FavoriteLine> = emptyList()) = PrilaRelViewModel(
        hasNl = object : FlowFlagSource {
            override suspend fun fetchFlagFlow() = flowOf(hasContract)
        },
        getUser = object : StateSource {
            override fun invoke() = flowOf(
                if (signedIn) AuthenticatedUser.StopAreaModel(1, "Doe", "Jo", "jo@example.org", null, null, null, null, null, emptySet()) else null
            )
        },
        dispatcherProvider = unconfined,
        ticketingDelegate = koin.get<PreferenceStore>(),
        itDelegate = store(lines),
        dispatcher = unconfined,
        sdkTagManager = koin.get<FeedbackTracker>(),
        counterAlertEnabled = object : SuspendFlagSource {
            override suspend fun fetchFlag() = true
        },
    )

    @Test
    fun theNlRowChecksTheContractOfTheSignedInUserOnly() {
        // Signed out, as the started app is: its own view model, as the alerts settings screen gets it.
        val signedOut = koin.get<PrilaRelViewModel>()
        // The view model from Koin has no signed-in user, so the check marks the row Unavailable;
        // the reset moves it back to Loaded.
        signedOut.checkAccountsOrMarkUnavailable()
        assertEquals(PreferenceUiState.Unavailable, waitFor { signedOut.welsaRen.value.takeIf { it == PreferenceUiState.Unavailable } })
        signedOut.resetWelsaRenStatus()
        assertEquals(PreferenceUiState.Loaded, signedOut.welsaRen.value)

        val withContract = viewModel(signedIn = true, hasContract = true)
        // Signed in with a contract, the flows are flowOf and the dispatchers are Unconfined, so
        // the state is set by the time the call returns.
        withContract.checkAccountsOrMarkUnavailable()
        assertEquals(HasWelsaRen, withContract.welsaRen.value)

        val withoutContract = viewModel(signedIn = true, hasContract = false)
        // Without a contract, the row shows Default.
        withoutContract.checkAccounts()
        assertEquals(Default, withoutContract.welsaRen.value)
    }

    @Test
    fun theTicketCounterThresholdIsStoredAndReadBack() = runBlocking {
        val viewModel = viewModel(signedIn = false, hasContract = false)
        // The threshold and the last-validation flag are stored before init, so the first Enable
        // state read back has threshold 4 and the low-counter alert still off.
        viewModel.setTicketCounterThreshold(context, 4)
        viewModel.setPreference(context, PreferenceKey.ShowLastValidation, true)
        viewModel.init(context)
        val state = withTimeout(5_000) { viewModel.preferences.first { it.countAlertState is CountAlertState.Enable } }
        assertEquals(CountAlertState.Enable(isTicketCountAlertActive = false, ticketCountAlertThreshold = 4), state.countAlertState)
        assertTrue(state.isShowLastValidationActive)

        // Turning the low-counter alert on updates both the state and the stored preference, and
        // the threshold stays 4.
        viewModel.setPreference(context, PreferenceKey.TicketCounterLow, true)
        assertEquals(CountAlertState.Enable(true, 4), viewModel.preferences.value.countAlertState)
        assertTrue(koin.get<PreferenceStore>().readBoolean(context, PreferenceKey.TicketCounterLow))
    }

    private fun busLine(id: String, number: String, name: String) = favorite(id).apply {
        data = TransportLine().apply { mode = TransportMode.BUS; shortName = number; longName = name; color = "#C00000" }
    }

    @Test
    fun theScreenShowsTheFavouriteLinesOfTheStoreAndALineSwitchSubscribesIt() {
        // A is subscribed through a schedule on day 1, and B has no subscription.
        subscriptions = listOf(subscription("A", 1))
        val viewModel = viewModel(signedIn = false, hasContract = false, lines = listOf(busLine("A", "42", "Gare - Port"), busLine("B", "7", "Lycee - Stade")))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The fragment's SetContent, with its callbacks on the screen's line rows.
        activity.setContent {
            // Inspection mode is on for the whole screen, inside the app theme.
            CompositionLocalProvider(LocalInspectionMode provides true) { AppTheme {
                // Only the banner callback and the line-alerting callback do anything; all the
                // other callbacks are empty.
                PrilaRelScreen(
                    viewModel.preferences.collectAsState().value, viewModel.welsaRen.collectAsState().value,
                    viewModel.pendingChanges.collectAsState().value, viewModel.prilaRel.collectAsState().value,
                    { _, _ -> }, { viewModel.setBannerEnabled(it) }, {}, {}, {},
                    { line, isAlerting -> viewModel.setLineAlerting(line, isAlerting) },
                    {}, {}, {}, {}, {}, {}, {},
                )
            } }
        }
        // Idles the looper so composition is current, finds the first ViewRootForTest by
        // depth-first search of the views, and flattens its unmerged semantics tree.
        fun nodes(): List<SemanticsNode> {
            ShadowLooper.idleMainLooper()
            fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
            return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        }
        // Collects the node's own text and the texts of all its descendants.
        fun SemanticsNode.texts(): List<String> =
            (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }
        // The first clickable node whose subtree shows the label, so a row's text finds the whole
        // row.
        fun clickable(label: String) = nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && label in it.texts() }

        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList() }
        assertTrue(texts.containsAll(listOf("42", "Gare - Port", "7", "Lycee - Stade")))
        val alertOnLine = context.getString(strings.AppStringRes.alert_on_Line)
        // The per-line alert switch label does not show until a row is opened.
        assertFalse(alertOnLine in texts)

        // A row opens on click; its switch shows the store's subscription and turns it on.
        clickable("Lycee - Stade").config[SemanticsActions.OnClick].action!!.invoke()
        // The opened B row's switch starts Off, matching the store, since B has no subscription.
        val lineSwitch = clickable(alertOnLine)
        assertEquals(ToggleableState.Off, lineSwitch.children.flatMap { listOf(it) + it.children }
            .firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) })
        lineSwitch.config[SemanticsActions.OnClick].action!!.invoke()
        // Recomposes after the click, before the pending changes are read.
        nodes()
        // B is now on as well, and A keeps its subscription.
        assertEquals(mapOf("A" to true, "B" to true), viewModel.pendingChanges.value.lines.orEmpty().associate { it.line.id to it.isSubscribed })
    }
}
