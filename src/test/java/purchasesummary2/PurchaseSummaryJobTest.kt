/*
 * Puts a signed-in user and a configured PurchaseLine into Koin's OfferSession, then resolves
 * PurchaseSummaryViewModel. It checks the data state (price and ticket), then the form state after
 * a submit with a bad mail and after valid input. The session is filled before the view model is
 * fetched, because the summary is read from dataStateFlow.value without waiting.
 */
package purchasesummary2

import app.config3.MainApplication
import app.nfc.support.OfferSession
import app.offer.UnitPriceOffer
import app.resources3.ResourceIds2
import app.userinfo.consent.UserFlowSource
import com.google.gson.Gson
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.signedInUser
import server.waitFor
import ticket.items.TicketInfo

/**
 * The summary of the configured offer before payment (PurchaseSummaryViewModel as the ticketing module binds it):
 * the line's ticket and total, the signed-in user's mail filled in, and the form's rules before the payment step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseSummaryJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theConfiguredLineIsSummedUpAndTheFormAsksForAValidMailAndTheTerms() {
        // Supplies the user whose mail the form fills in, awaited further down.
        loadKoinModules(module { factory<UserFlowSource> { UserFlowSource { flowOf(signedInUser()) } } })
        val text = """{"longDesc":"One trip","shortDesc":"","title":"Ticket","resources":[]}"""
        // The same description stands for all four languages, so the title resolves whatever the
        // locale.
        val ticket = Gson().fromJson("""{"articleId":9,"productId":21,"titleOffer":"Ticket","unitPrice":210,"talveLix":"UNITARY",
            "counter":{"max":10,"min":1,"step":1},"description":{"fr":$text,"en":$text,"de":$text,"es":$text}}""",
            UnitPriceOffer::class.java)
        val koin = KoinJavaComponent.getKoin()
        koin.get<OfferSession>().setFormattedOffer(
            PurchaseLine(ticket, 4, RuntimeEnvironment.getApplication(), null, null, null, hasQuantitySelector = true)
        )

        val viewModel = koin.get<PurchaseSummaryViewModel>()
        val summary = viewModel.dataStateFlow.value as PurchaseSummaryState.Data
        // Four tickets at 2,10 €.
        assertEquals("8,40 €", summary.price.replace('\u00a0', ' ').replace('\u202f', ' '))
        assertEquals("Ticket", (summary.contractItem as TicketInfo).titleName)
        // The mail arrives asynchronously from the user flow. ifEmpty turns an empty mail into
        // null, which keeps waitFor polling.
        assertEquals("ada@example.org", waitFor { viewModel.formStateFlow.value.mail.ifEmpty { null } })

        viewModel.setMail("ada@")
        // Submitted with "ada@" and the terms not accepted, giving a mail error, the
        // terms-required flag and no redirect.
        viewModel.onSubmit()
        val refused = viewModel.formStateFlow.value
        assertEquals(ResourceIds2.mailInvalid, refused.mailErrorResId)
        assertEquals(true, refused.showCgvuRequired)
        assertNull((viewModel.dataStateFlow.value as PurchaseSummaryState.Data).redirectTo)

        viewModel.setMail("ada@example.org")
        viewModel.setAccepted(true)
        // Equal to a state built from mail and acceptance alone, so the refused submit's error
        // fields are back to their defaults.
        assertEquals(PurchaseFormState(mail = "ada@example.org", cgvuAccepted = true), viewModel.formStateFlow.value)
        assertEquals(true, viewModel.isFormValid)
    }
}
