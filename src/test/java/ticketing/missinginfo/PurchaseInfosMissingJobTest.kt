/*
 * Resolves PurchaseInfosMissingViewModel from Koin over a UserFlowSource that emits one signed-in
 * user with a chosen birth date. The origin is passed under intent_come_from. stateFor polls
 * stateFlow on the main looper until it leaves UiState.Loading or 10 seconds pass. A user without
 * a birth date is expected to get BirthDate, and one with a date is expected to get Photo.
 */
package ticketing.missinginfo

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.preferences.contract.ProductType
import app.userinfo.consent.UserFlowSource
import java.util.Date
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.signedInUser

/**
 * The purchase's missing information (the view model as the ticketing module binds it): a signed-in user
 * without a birth date is sent to complete it first, one with a birth date but no photo to the photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseInfosMissingJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun stateFor(birthDate: Date?, from: String): UiState {
        val user = signedInUser(birthDate = birthDate)
        // The binding is loaded on each call, so the second stateFor in a test gives its view
        // model the user with a birth date.
        loadKoinModules(module { factory { UserFlowSource { flowOf(user) } } })
        val missing = KoinJavaComponent.getKoin()
            .get<PurchaseInfosMissingViewModel> { parametersOf(SavedStateHandle(mapOf("intent_come_from" to from))) }
        val deadline = System.currentTimeMillis() + 10_000
        while (missing.stateFlow.value == UiState.Loading && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return missing.stateFlow.value
    }

    @Test
    fun theBirthDateIsAskedBeforeThePhoto() {
        // The from string is a ProductType name, and the state's route is expected to be that
        // ProductType.
        val birthDate = stateFor(null, "DEMAT_NA") as BirthDate
        assertEquals(ProductType.DEMAT_NA, birthDate.route)
        assertTrue(birthDate.isAlsoMissingPhoto)

        // Date(0) gives the user a birth date, so the birth-date step is passed and the photo is
        // asked for.
        val photo = stateFor(Date(0), "PURCHASE") as Photo
        assertEquals(ProductType.PURCHASE, photo.route)
    }
}
