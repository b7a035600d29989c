/*
 * Builds MyControlViewModel over a MutableStateFlow of users and reads uiState.value right after
 * construction or after a new emission. This works because all three dispatchers handed in are
 * Dispatchers.Unconfined, which lets the state change before the next line runs. user() builds a
 * complete profile, and each test overrides only the field it is about.
 */
package app.mycontrol

import android.graphics.Bitmap
import app.core.result.CoroutinesDispatcherProvider
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import com.calberio.design.compose.ui.createTrackingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The control screen: the signed-in user's card is shown from their profile, with a warning when
 * the profile lacks what a ticket inspector checks.
 */
@RunWith(RobolectricTestRunner::class)
class MyControlViewModelTest {

    /**
     * A 1×1 bitmap is enough to count as a photo being present.
     */
    private val photo: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * The defaults fill every field the control card checks: names, birth date and photo.
     */
    private fun user(
        firstName: String = "Léa",
        lastName: String = "Martin",
        birthDate: Date? = Date(0),
        photo: Bitmap? = this.photo,
    ) = IdfmUser(
        accountReference = 1,
        connectId = "c-1",
        civility = null,
        lastName = lastName,
        firstName = firstName,
        birthDate = birthDate,
        email = "lea@example.org",
        address = null,
        mobileNumber = null,
        lastModificationDate = null,
        isDead = false,
        consents = emptyList(),
        identityDataVerified = true,
        emailAddressVerified = true,
        infoTrafficEmail = false,
        elevatorEmail = false,
        photo = photo,
        sigReference = null,
    )

    /**
     * The view model gets the very flow the test holds, so assigning users.value later reaches the
     * same view model.
     */
    private fun viewModelFor(users: MutableStateFlow<IdfmUser?>) = MyControlViewModel(
        getIdfmUserFlow = UserFlowSource { users },
        dispatcherProvider = CoroutinesDispatcherProvider(
            Dispatchers.Unconfined,
            Dispatchers.Unconfined,
            Dispatchers.Unconfined,
        ),
        sdkTagManager = createTrackingState(),
    )

    @Test
    fun signedInUserIsShownOnTheControlCard() {
        val viewModel = viewModelFor(MutableStateFlow(user()))

        val state = viewModel.uiState.value as MyControlState.Data
        assertEquals("Léa", state.user.firstName)
        assertEquals("Martin", state.user.lastName)
        // The initial is made of the first letters of the first and last names: "Léa" and "Martin"
        // give "LM".
        assertEquals("LM", state.user.initial)
        assertFalse(state.isMissedInformation)
    }

    @Test
    fun eachMissingProfileFieldAsksForTheInformation() {
        // Each case empties exactly one field. " " shows that a first name made only of spaces
        // counts as missing, not just an empty one.
        listOf(
            user(firstName = " "),
            user(lastName = ""),
            user(birthDate = null),
            user(photo = null),
        ).forEach { incomplete ->
            val state = viewModelFor(MutableStateFlow(incomplete)).uiState.value as MyControlState.Data
            assertTrue(state.isMissedInformation)
        }
    }

    @Test
    fun noUserShowsTheErrorUntilOneSignsIn() {
        val users = MutableStateFlow<IdfmUser?>(null)
        val viewModel = viewModelFor(users)
        // With no user the state is the MyControlState.Error object, compared by equality.
        assertEquals(MyControlState.Error, viewModel.uiState.value)

        // A sign-in is simulated by emitting into the same flow. No new view model is built.
        users.value = user()

        assertTrue(viewModel.uiState.value is MyControlState.Data)
    }
}
