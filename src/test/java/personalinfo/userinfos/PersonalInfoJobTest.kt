/*
 * Resolves PersonalInfoViewModel from the application's Koin graph and checks its three state
 * flows. The profile state follows the stored user token and the locally saved user. The
 * communication preferences and consents are read from and saved to a stub server, which replaces
 * the SIS_ENV_URL binding. Each test seeds storage first (device key, token, saved user) and only
 * then gets the view model, so its flows start from that data.
 */
package personalinfo.userinfos

import app.config3.ClosedAddressApplication
import app.settings3.ConsentState
import app.settings3.PreferencesState
import app.crypto.DeviceKeyStore
import app.settings3.InfoState
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo2.ConsentType
import app.userinfo2.IdfmUser
import app.userinfo2.IdfmUserConsent
import communication.CommunicationType
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import personalinfo.CommunicationPrefsItem
import server.StubServer
import server.signIn
import server.storeSignedInToken
import server.signUp
import userinfo.managers.IdfmLocalUserManager

/**
 * The profile screen's (PersonalInfoFragment's) view model as the application binds it: the
 * signed-in user's saved profile, then the idle state once the session is gone; the user's consents
 * and the account's communication preferences, read from and saved to the ticketing back end (the
 * stub server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class PersonalInfoJobTest {

    /**
     * A getter, so each use reads the Koin instance the application started for the current test,
     * not one that tearDown has already stopped.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        // The saved profile is encrypted with a key of the device's keystore.
        DeviceKeyStore.install()
    }

    @After
    fun tearDown() {
        // Stopped so the next test's application can start a new graph.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Never fails on its own: on timeout it just returns, and the assertion that follows reports
     * the problem. The last idle runs work posted just as the condition became true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Stores a token that expires an hour from now (the expiry is in epoch seconds: millis / 1000
     * + 3600) and saves a signed-in user with the given connectId.
     */
    private fun signIn(connectId: String?) = runBlocking {
        koin.get<TokenDataSource>().storeUserToken(CachedUser("access", "refresh", System.currentTimeMillis() / 1000 + 3600, "openid", "Bearer"))
        koin.get<IdfmLocalUserManager>().save(
            IdfmUser(
                accountReference = 7, connectId = connectId, civility = null, lastName = "Lovelace", firstName = "Ada",
                birthDate = null, email = "ada@example.org", address = null, mobileNumber = "+33612345678",
                lastModificationDate = null, isDead = false, consents = emptyList(), identityDataVerified = true,
                emailAddressVerified = true, infoTrafficEmail = false, elevatorEmail = false, sigReference = null
            )
        )
    }

    @Test
    fun showsTheSignedInUsersProfileAndTheIdleStateOnceSignedOut() {
        // A null connectId is enough here, since this test reads only the saved profile.
        signIn(connectId = null)

        val viewModel = koin.get<PersonalInfoViewModel>()
        waitFor { viewModel.userDataFlow.value is InfoState.InfoData }

        val infos = (viewModel.userDataFlow.value as InfoState.InfoData).infos
        assertEquals(
            listOf("Ada", "Lovelace", "ada@example.org", "+33612345678"),
            listOf(infos.firstName, infos.lastName, infos.email, infos.mobileNumber)
        )

        // Storing a null token signs the user out, and the profile flow then switches to the idle
        // state.
        runBlocking { koin.get<TokenDataSource>().storeUserToken(null) }
        waitFor { viewModel.userDataFlow.value === InfoState.InfoIdle }

        // assertSame because InfoIdle is a single object, not a value built again on each
        // emission.
        assertSame(InfoState.InfoIdle, viewModel.userDataFlow.value)
    }

    @Test
    fun readsTheAccountsCommunicationPreferencesAndSavesTheChangedOnes() {
        // Each test that needs the back end starts its own stub and stops it in finally, even when
        // an assertion fails.
        val server = StubServer.start(0)
        try {
            // The ticketing back end's address, as the environment's setting gives it, on this run's stub server.
            loadKoinModules(module { single(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" } })
            // An account just made by sign-up (the stub's third): it has its preferences too.
            server.signUp("mary@example.org")
            // The connectId must be the account the sign-up just created, so the preferences are
            // read from that account.
            signIn(connectId = "connect-3")

            val viewModel = koin.get<PersonalInfoViewModel>()
            // The first read gives mail on and notifications off.
            waitFor { viewModel.prefsFlow.value is PreferencesState.PrefsSavedData }
            val mailOnly = persistentListOf(
                CommunicationPrefsItem(CommunicationType.MAIL, enabled = true),
                CommunicationPrefsItem(CommunicationType.NOTIF, enabled = false),
            )
            assertEquals(PreferencesState.PrefsSavedData(mailOnly), viewModel.prefsFlow.value)

            val both = persistentListOf(
                CommunicationPrefsItem(CommunicationType.MAIL, enabled = true),
                CommunicationPrefsItem(CommunicationType.NOTIF, enabled = true),
            )
            // A successful save reports the sent list back in PrefsSuccessUpdate.
            viewModel.updateCommunicationPrefs(both)
            waitFor { viewModel.prefsFlow.value is PreferencesState.PrefsSuccessUpdate }
            assertEquals(PreferencesState.PrefsSuccessUpdate(both), viewModel.prefsFlow.value)

            // Read again from the back end: both channels are on now.
            viewModel.loadCommunicationPrefs()
            // A new read must come back from the stub with both channels on, which shows the save
            // reached it.
            waitFor { viewModel.prefsFlow.value is PreferencesState.PrefsSavedData }
            assertEquals(PreferencesState.PrefsSavedData(both), viewModel.prefsFlow.value)
        } finally {
            server.stop()
        }
    }

    @Test
    fun readsTheUsersConsentsAndSavesTheChangedOnes() {
        val server = StubServer.start(0)
        try {
            loadKoinModules(module { single(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" } })
            // Saves the local user with this connectId; the next line replaces the placeholder
            // token with one the stub issued.
            signIn(connectId = "connect-ada")
            storeSignedInToken(server.signIn())

            // Consents the user never answered read as not approved.
            val viewModel = koin.get<PersonalInfoViewModel>()
            waitFor { viewModel.consentsFlow.value is ConsentState.ConsentSavedData }
            val unanswered = persistentListOf(
                IdfmUserConsent(ConsentType.AGREE_COMMERCIAL_COMMUNICATION, isApproved = false),
                IdfmUserConsent(ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION, isApproved = false),
            )
            assertEquals(ConsentState.ConsentSavedData(unanswered), viewModel.consentsFlow.value)

            // updateConsent only moves the state to ConsentEditing with the changed list; saving
            // it is a separate call that takes that list.
            viewModel.updateConsent(unanswered, ConsentType.AGREE_COMMERCIAL_COMMUNICATION, newValue = true)
            val edited = (viewModel.consentsFlow.value as ConsentState.ConsentEditing).consents
            viewModel.saveUserConsents(edited)
            waitFor { viewModel.consentsFlow.value is ConsentState.ConsentSuccessUpdate }
            assertEquals(ConsentState.ConsentSuccessUpdate(edited), viewModel.consentsFlow.value)

            // Read again from the back end at her next sign-in: the answers are the account's.
            storeSignedInToken(server.signIn())
            // After the token from the second stub sign-in, the consents are read again from the
            // back end.
            viewModel.loadUserConsents()
            waitFor { viewModel.consentsFlow.value is ConsentState.ConsentSavedData }
            // Commercial is now approved, and institutional keeps its unanswered false.
            assertEquals(
                listOf(true, false),
                (viewModel.consentsFlow.value as ConsentState.ConsentSavedData).consents.map { it.isApproved }
            )
        } finally {
            server.stop()
        }
    }
}
