package cymelio

import app.config3.MainApplication
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.Civility
import app.userinfo2.IdfmUser
import app.userinfo2.IdfmUserAddress
import com.calberio.core.utilities.result.Result
import java.util.Date
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The subscription's holder details in the app (CymeLioViewModel as the ticketing module binds it, shared by the identity,
 * address, contact, photo and recap steps): the form starts from the signed-in user, and a step moves on only once its
 * fields pass the form's rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CymeLioJobTest {

    private val ada = IdfmUser(
        null, "connect-ada", Civility.F, "Lovelace", "Ada", null, "ada@example.org",
        IdfmUserAddress("12 rue de la Gare", null, null, null, "Paris", "75010", "FR"), "0612345678", null, false,
        emptyList(), true, true, false, false, sigReference = "sig-ada",
    )

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun formOf(user: IdfmUser): CymeLioViewModel {
        loadKoinModules(module { factory<UserFlowSource> { UserFlowSource { flowOf(user) } } })
        return KoinJavaComponent.getKoin().get()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun theAddressStepStartsFromTheUsersAddressAndMovesOnOnlyOnceItIsValid() {
        val form = formOf(ada)
        assertEquals("75010", waitFor { form.formState.value.postalCode.value.ifEmpty { null } })
        assertEquals("Lovelace", form.formState.value.lastName.value)

        // A postal code is five digits: four are refused and the step stays.
        form.updateField(FormInputId.POSTAL_CODE, "7501")
        form.validateAddress()
        assertEquals(InputError.MIN_CHARACTERS_NOT_REACHED, form.formState.value.postalCode.error)
        assertNull(form.navigationEventsLive.value)

        form.updateField(FormInputId.POSTAL_CODE, "75011")
        form.validateAddress()
        assertNull(form.formState.value.postalCode.error)
        assertNotNull(form.navigationEventsLive.value)
    }

    @Test
    fun theIdentityStepRefusesAMissingBirthDate() {
        val form = formOf(ada)
        waitFor { form.formState.value.lastName.value.ifEmpty { null } }

        form.validateIdentity()
        assertEquals(InputError.EMPTY_FIELD, form.formState.value.birthDate.error)
        assertNull(form.navigationEventsLive.value)
    }

    @Test
    fun aProfileCompletedInTheWebFormIsTakenOnItsReturn() {
        val complete = ada.copy(birthDate = Date(631152000000))
        loadKoinModules(module {
            factory<UserFlowSource> { UserFlowSource { flowOf(complete) } }
            factory<UserInfoProvider> { object : UserInfoProvider { override suspend fun getUserInfo() = Result.Success(complete) } }
        })
        val webForm = KoinJavaComponent.getKoin().get<CymeLioWebviewViewModel>()

        // The web form's success address: the profile read again is complete, so the step moves on.
        webForm.fetchProfileAndCheckDataCompletion()
        assertNotNull(waitFor { webForm.profile.value })
    }
}
