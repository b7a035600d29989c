/*
 * Checks the profile use cases. `HasMissingInfosUseCase` decides whether information is missing,
 * setting default consents for users under 15 through `UpdateLess15YoConsentsUseCase` and
 * `UpdateUserConsentsUseCase`. `IsUserProfileEditableUseCase` maps a user to a link status. The
 * fake `Repository` records each consent update in call order, answers the editable check with a
 * given result, and can fail one chosen consent type. The `user` helper builds a complete
 * 30-year-old adult who has given commercial consent, and each test changes only one field.
 */
package app.userinfo.consent

import android.graphics.Bitmap
import app.api.model.IdfmUpdateUserRequest
import app.personalspace.domain.IsUserProfileEditableUseCase
import app.userinfo2.Civility
import app.userinfo2.ConsentType
import app.userinfo2.IdfmUser
import app.userinfo2.User
import app.userinfo2.UserConsent
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import personalinfo.UserStatus
import java.util.Calendar
import java.util.Date

/** The profile jobs: is the profile complete, and may the user edit it. */
@RunWith(RobolectricTestRunner::class)
class ProfileCompletenessTest {

    /** Records each consent update; [editable] answers isUserProfileEditable, [failOn] fails that consent. */
    private class Repository(
        val editable: Result<Boolean> = Result.Success(true),
        val failOn: ConsentType? = null,
    ) : UserConsentRepository {
        /**
         * Consent updates as type, approval and label, in call order.
         */
        val updates = mutableListOf<Triple<ConsentType, Boolean, String>>()
        /**
         * No user is emitted. These tests pass the user to the use cases directly.
         */
        override val userFlow: Flow<User?> = flowOf(null)
        /**
         * Throws if a use case reaches for the store, which these tests don't expect.
         */
        override val userState: Store<Unit, User> get() = throw UnsupportedOperationException()
        override suspend fun refreshUser() = Unit
        override suspend fun updateUser(request: IdfmUpdateUserRequest): Result<Unit> = Result.Success(Unit)
        override suspend fun updateProfile(email: String, bitmap: Bitmap?, updateCounter: Boolean) = Unit
        override suspend fun resetUserData() = Unit
        override suspend fun updateEmailPreferences(infoTrafficEmail: Boolean, elevatorEmail: Boolean): Result<Unit> =
            Result.Success(Unit)
        /**
         * Returns whatever result the test gave, including an error.
         */
        override suspend fun isUserProfileEditable(): Result<Boolean> = editable
        /**
         * The call is recorded before the failure, so a failed update still counts.
         */
        override suspend fun updateConsent(consentType: ConsentType, isApproved: Boolean, label: String): Result<Unit> {
            updates += Triple(consentType, isApproved, label)
            return if (consentType == failOn) Result.Error(IllegalStateException()) else Result.Success(Unit)
        }
        override suspend fun fetchConsents(): Result<List<UserConsent>> = Result.Success(emptyList())
    }

    /**
     * Needed to resolve the consent labels from string resources.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Measured from the current date. For example, `yearsAgo(10)` gives a birth date ten years
     * back today.
     */
    private fun yearsAgo(years: Int): Date = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time

    private fun user(
        firstName: String = "Anne",
        birthDate: Date? = yearsAgo(30),
        consents: List<UserConsent> = listOf(UserConsent(ConsentType.AGREE_COMMERCIAL_COMMUNICATION, true)),
        sigReference: String? = null,
    ) = IdfmUser(
        accountReference = 1, connectId = "c1", civility = Civility.values().first(), lastName = "Roy",
        firstName = firstName, birthDate = birthDate, email = "anne@example.org", address = null,
        mobileNumber = null, lastModificationDate = null, isDead = false, consents = consents,
        identityDataVerified = true, emailAddressVerified = true, infoTrafficEmail = false,
        elevatorEmail = false, sigReference = sigReference,
    )

    /**
     * Wires the consent update chain onto the given fake. The web flag defaults to false, the
     * variant that checks for missing information.
     */
    private fun hasMissingInfos(repository: Repository, isMM12Web: Boolean = false) =
        HasMissingInfosUseCase(UpdateLess15YoConsentsUseCase(UpdateUserConsentsUseCase(repository, context)), isMM12Web)

    @Test
    fun completeProfileHasNothingMissing() = runBlocking {
        val repository = Repository()
        assertFalse(hasMissingInfos(repository)(user()))
        // Nothing is missing, so no consent update is made.
        assertTrue(repository.updates.isEmpty())
    }

    @Test
    fun blankNameOrMissingBirthDateIsMissing() = runBlocking {
        // A first name of just a space counts as missing, not only an empty one.
        assertTrue(hasMissingInfos(Repository())(user(firstName = " ")))
        assertTrue(hasMissingInfos(Repository())(user(birthDate = null)))
        // The web variant never asks for missing information.
        assertFalse(hasMissingInfos(Repository(), isMM12Web = true)(user(birthDate = null)))
    }

    @Test
    fun consentsAreAskedAbove15AndDefaultedBelow() = runBlocking {
        val adult = Repository()
        // A 30-year-old with no consents is asked for them, and nothing is written on their
        // behalf.
        assertTrue(hasMissingInfos(adult)(user(consents = emptyList())))
        assertTrue(adult.updates.isEmpty())

        val child = Repository()
        // A 10-year-old with no consents isn't asked. Defaults are written instead: commercial
        // consent false, then institutional opt-out true, in that order.
        assertFalse(hasMissingInfos(child)(user(birthDate = yearsAgo(10), consents = emptyList())))
        assertEquals(
            listOf(
                ConsentType.AGREE_COMMERCIAL_COMMUNICATION to false,
                ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION to true,
            ),
            child.updates.map { it.first to it.second },
        )
        // Each update carries the label of its consent type from the string resources.
        assertEquals(context.getString(com.`is`.android.R.string.agree_commercial_communication), child.updates[0].third)
    }

    @Test
    fun consentUpdatesStopAtTheFirstFailure() = runBlocking {
        val repository = Repository(failOn = ConsentType.AGREE_COMMERCIAL_COMMUNICATION)
        // Called directly, so the failure comes back as the result instead of as missing
        // information.
        val result = UpdateLess15YoConsentsUseCase(UpdateUserConsentsUseCase(repository, context))()
        assertTrue(result is Result.Error)
        // Only the failing first update was made. The second consent wasn't attempted.
        assertEquals(1, repository.updates.size)
    }

    @Test
    fun editableStatusFollowsSigReferenceThenServer() = runBlocking {
        // A SIG reference gives SIG_LINKED even though the server says the profile isn't editable.
        assertEquals(UserStatus.SIG_LINKED, IsUserProfileEditableUseCase(Repository(Result.Success(false)))(user(sigReference = "S1")))
        // No SIG reference and a non-editable profile give NL_LINKED.
        assertEquals(UserStatus.NL_LINKED, IsUserProfileEditableUseCase(Repository(Result.Success(false)))(user()))
        // An editable profile gives NOT_LINKED.
        assertEquals(UserStatus.NOT_LINKED, IsUserProfileEditableUseCase(Repository(Result.Success(true)))(user()))
        // A failed check is not read as "not editable".
        assertEquals(UserStatus.NOT_LINKED, IsUserProfileEditableUseCase(Repository(Result.Error(IllegalStateException())))(user()))
    }
}
