package app.mellero

import app.config3.MainApplication
import app.featureflag.FeatureFlagService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import contract.nl.SubscriptionState
import nl.dortazo.state.LanlaLinState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.signUp
import server.waitFor

/**
 * The NL subscription entry's contract check (MelleRoViewModel as BilletiqueModuleKt binds it): for a signed-in user
 * it reads the user's NL contracts on the stub server and tells the screen which subscription state they give. A user
 * without contracts is offered the subscription while the feature flag that the app fetches from the remote config
 * service (the stub server's) has it on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MelleRoJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
    }

    /** The tests' own address for the remote config service (surefire's: a closed port), given back after each test. */
    private val closedAddress = System.getProperty("firebase.remoteconfig.url")

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        System.setProperty("firebase.remoteconfig.url", closedAddress)
        // The fetches from this server still queued or under way end first (one after another), else one activates its
        // flags (all on) after the reset, for the next tests' apps.
        val lastFetch = FirebaseRemoteConfig.getInstance().fetch()
        waitFor { lastFetch.takeIf { it.isComplete } }
        FirebaseRemoteConfig.getInstance().reset()
    }

    @Test
    fun aSignedInUserWithTwoContractsIsToldSheHasSeveral() {
        server.signInWithMobilityAccount("connect-ada")

        val viewModel = KoinJavaComponent.getKoin().get<MelleRoViewModel>()

        val state = waitFor { viewModel.contractInfoFlow.value as? LanlaLinState.Data }
        assertEquals(LanlaLinState.Data(isUserConnected = true, lanlaLinState = SubscriptionState.MultipleNl), state)
    }

    @Test
    fun aNewAccountIsOfferedTheSubscriptionWhileTheFlagServiceHasItOn() {
        assertEquals(SubscriptionState.NoSubscription, stateOfANewAccount())
    }

    @Test
    fun aNewAccountIsToldTheSubscriptionIsOffOnceTheFlagServiceSwitchesItOff() {
        server.switchFlag("ANDROID_ENABLE_NLP_SUBSCRIPTION_PROD", false)
        assertEquals(SubscriptionState.LanlaLinDisabled, stateOfANewAccount())
    }

    /** The state of an account just signed up, with no contract, once the app has fetched its feature flags. */
    private fun stateOfANewAccount(): SubscriptionState? {
        System.setProperty("firebase.remoteconfig.url", server.baseUrl())
        server.signUp("mary@example.org")
        server.signInWithMobilityAccount("connect-3", "mary@example.org")
        val koin = KoinJavaComponent.getKoin()
        // The app's flags, fetched and activated from the remote config service as each of them is made.
        koin.get<FeatureFlagService>()
        waitFor { FirebaseRemoteConfig.getInstance().all["ANDROID_ENABLE_NLP_SUBSCRIPTION_PROD"] }
        val viewModel = koin.get<MelleRoViewModel>()
        return waitFor { viewModel.contractInfoFlow.value as? LanlaLinState.Data }?.lanlaLinState
    }
}
