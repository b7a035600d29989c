package app.sav.invoice

import app.config3.MainApplication
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.userinfo.consent.UserFlowSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.signedInUser

/**
 * The invoice request without a purchase history (the view model as the ticketing module binds it): the signed-in
 * user's email fills the form, and only a complete, valid form sends the demand on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavRequestInvoiceNoHistoryJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theUsersEmailFillsTheFormAndACompleteFormSendsTheDemand() {
        val user = signedInUser()
        loadKoinModules(module { factory { UserFlowSource { flowOf(user) } } })
        val invoice = KoinJavaComponent.getKoin().get<SavRequestInvoiceNoHistoryViewModel>()
        val sent = mutableListOf<Unit>()
        CoroutineScope(Dispatchers.Main).launch { invoice.events.collect { sent += it } }
        ShadowLooper.idleMainLooper()
        assertEquals("ada@example.org", invoice.uiState.value.email.value)

        // Without the offer and the purchase date nothing is sent.
        invoice.checkAndSendDemand()
        ShadowLooper.idleMainLooper()
        assertTrue(sent.isEmpty())

        invoice.updateField(FormInputId.SAV_OFFER, "Navigo Mois")
        invoice.updateField(FormInputId.SAV_DATE, "2026-11-02T09:30:00Z")
        assertTrue(invoice.uiState.value.btSendEnable)
        invoice.checkAndSendDemand()
        ShadowLooper.idleMainLooper()
        assertEquals(1, sent.size)

        // A malformed email disables sending again; an empty one is reported as missing.
        invoice.updateField(FormInputId.EMAIL, "ada@")
        assertEquals(InputError.INVALID_INPUT, invoice.uiState.value.email.error)
        assertFalse(invoice.uiState.value.btSendEnable)
        invoice.updateField(FormInputId.EMAIL, " ")
        assertEquals(InputError.EMPTY_FIELD, invoice.uiState.value.email.error)
    }
}
