package personalinfo.userinfos

import app.config3.MainApplication
import app.crypto.DeviceKeyStore
import app.settings3.InfoState
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo2.IdfmUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import userinfo.managers.IdfmLocalUserManager

/**
 * The profile screen's (PersonalInfoFragment's) view model as the application binds it: the
 * signed-in user's saved profile, then the idle state once the session is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PersonalInfoJobTest {

    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        // The saved profile is encrypted with a key of the device's keystore.
        DeviceKeyStore.install()
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showsTheSignedInUsersProfileAndTheIdleStateOnceSignedOut() {
        val tokens = koin.get<TokenDataSource>()
        runBlocking {
            tokens.storeUserToken(CachedUser("access", "refresh", System.currentTimeMillis() / 1000 + 3600, "openid", "Bearer"))
            koin.get<IdfmLocalUserManager>().save(
                IdfmUser(
                    accountReference = 7, connectId = null, civility = null, lastName = "Lovelace", firstName = "Ada",
                    birthDate = null, email = "ada@example.org", address = null, mobileNumber = "+33612345678",
                    lastModificationDate = null, isDead = false, consents = emptyList(), identityDataVerified = true,
                    emailAddressVerified = true, infoTrafficEmail = false, elevatorEmail = false, sigReference = null
                )
            )
        }

        val viewModel = koin.get<PersonalInfoViewModel>()
        waitFor { viewModel.userDataFlow.value is InfoState.InfoData }

        val infos = (viewModel.userDataFlow.value as InfoState.InfoData).infos
        assertEquals(
            listOf("Ada", "Lovelace", "ada@example.org", "+33612345678"),
            listOf(infos.firstName, infos.lastName, infos.email, infos.mobileNumber)
        )

        runBlocking { tokens.storeUserToken(null) }
        waitFor { viewModel.userDataFlow.value === InfoState.InfoIdle }

        assertSame(InfoState.InfoIdle, viewModel.userDataFlow.value)
    }
}
