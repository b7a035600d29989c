/*
 * Drives DemandDetailsViewModel against an in-memory case repository and checks both what it shows
 * and the parameters it builds for a follow-up request. The case number comes from the
 * SavedStateHandle arguments and is passed through GetCaseUseCase to the repository. The helper
 * open then pumps the main looper until loading ends, so every test must call open before
 * asserting. A known case fills the state with the kind-specific DemandDisputeBill. An unknown or
 * missing number leaves only the error flag set, and an empty message makes buildRequestParams
 * return null and raises emptyMessageError.
 */
package app.demands

import analytics.FeedbackTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.demands.ui.DemandDisputeBill
import app.services.contracts.CaseRepository
import com.calberio.core.utilities.result.Result
import java.util.Date
import nfc.ugapdomain.usecases.GetCaseUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A demand's details (opened from my demands): the case is read by its number and shown with the
 * fields of its kind; completing it sends a second request about that case.
 */
@RunWith(RobolectricTestRunner::class)
class DemandDetailsJobTest {

    /**
     * getCaseDetail answers Success for keys of details and an Error carrying
     * NoSuchElementException for any other number. getCaseList throws, since the details view
     * model does not call it in these tests.
     */
    private class Cases(val details: Map<Int, app.domain.Demand>) : CaseRepository {
        override fun getCaseList(): Store<Unit, Result<List<app.demand.Demand>>> = error("not read by the details")
        override suspend fun getCaseDetail(caseNumber: Int): Result<app.domain.Demand> =
            details[caseNumber]?.let { Result.Success(it) } ?: Result.Error(NoSuchElementException("case $caseNumber"))
    }

    /**
     * Case 42 fills the fields the dispute-bill view is expected to read, such as invoiceId and
     * contestationReason, and leaves the remaining optional fields null.
     */
    private val disputedBill = app.domain.Demand(
        status = DemandStatus.WAITING_CUSTOMER, type = DemandType.DISPUTE_BILL, idClientStatus = 3,
        creationDate = Date(1_000), category = "401", typeId = "01", caseId = 42, userComment = "wrong amount",
        modificationDate = Date(2_000), subStatusSugarCRM = null, subCategory = null, rejectionPaymentOrderLabel = null,
        rejectionPaymentOrderDate = null, newLastName = null, newFirstName = null, newCivility = null, newBirthDate = null,
        journeyId = null, invoiceNumber = "F-7", invoiceMonth = null, invoiceId = "INV-7", invoiceAmount = null,
        gdprRightRequested = null, contestedValidationName = null, contestedValidationId = null,
        contestationReason = "charged twice", billingDate = null, agentComment = null,
    )

    /**
     * Each call builds a fresh view model and polls at most 300 times with 10 ms sleeps (about 3
     * s). It returns even if loading never ends, so the caller's assertion reports the state it
     * last saw.
     */
    private fun open(arguments: Map<String, Any>): DemandDetailsViewModel {
        val viewModel = DemandDetailsViewModel(
            SavedStateHandle(arguments),
            GetCaseUseCase(Cases(mapOf(42 to disputedBill))),
            FeedbackTracker(null, null, null, null, null, null, null, null),
        )
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The check runs after idle so that an update posted by the load just now is counted.
            if (!viewModel.demandDetailsState.value.loading) break
            Thread.sleep(10)
        }
        return viewModel
    }

    @Test
    fun aDisputedBillShowsItsInvoiceAndCompletingItAsksAboutThatCase() {
        val viewModel = open(mapOf("case_number" to 42))

        // The expected value takes invoiceId ("INV-7"), not invoiceNumber ("F-7"), along with
        // creation and modification dates, category, user comment and contestation reason.
        assertEquals(
            DemandDisputeBill(42, Date(1_000), DemandStatus.WAITING_CUSTOMER, Date(2_000), "401", "wrong amount", "INV-7", "charged twice"),
            viewModel.demandDetailsState.value.demand,
        )
        // The parameters combine the typed comment, code_sav "13" and the case number 42 written
        // as the string "42".
        assertEquals(
            mapOf("user_comment" to "here is the receipt", "code_sav" to "13", "registration_number" to "42"),
            viewModel.buildRequestParams("here is the receipt"),
        )
    }

    @Test
    fun anEmptyMessageIsRefusedAndAnUnknownOrMissingCaseShowsTheError() {
        val viewModel = open(mapOf("case_number" to 42))
        // An empty comment yields no parameters and sets the flag the screen reads to show the
        // error.
        assertNull(viewModel.buildRequestParams(""))
        assertTrue(viewModel.emptyMessageError.value)

        // Case 7 is absent from the repository, and an empty argument map gives no case number at
        // all. Both end in a state where only error is true and every other field keeps its
        // default.
        assertEquals(DetailDemandState(error = true), open(mapOf("case_number" to 7)).demandDetailsState.value)
        assertEquals(DetailDemandState(error = true), open(emptyMap()).demandDetailsState.value)
    }
}
