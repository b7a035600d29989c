package app.sav.confirmation

import app.config3.MainApplication
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.config3.NetworkConfig
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The after-sales request's view model as the started app binds it (SavConfirmationFragment's): which
 * categories may be sent without signing in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavContactJobTest {

    /** The server address setting points at this machine (an earlier test of the JVM may have left another value). */
    @Before
    fun setUp() {
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", "http://localhost/").commit()
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun generalQuestionsGoWithoutSignInButAccountDeletionAndCardRequestsDoNot() {
        val viewModel = KoinJavaComponent.getKoin().get<SavContactViewModel>()

        assertTrue(viewModel.isCategoryAllowed(SavApiCategory.TRAJET_HORARIES.id))
        // Listed among the general categories, account deletion still needs the signed-in user.
        assertFalse(viewModel.isCategoryAllowed(SavApiCategory.SUSPRESSION_COMPTE.id))
        assertFalse(viewModel.isCategoryAllowed(SavApiCategory.LOST.id))
    }
}
