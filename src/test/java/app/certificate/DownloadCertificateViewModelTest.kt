/*
 * Checks the purchase-certificate view model over the real DownloadCertificateUseCase and
 * SaveFileToExternalUseCase, with only the invoices repository replaced by a recording fake. Every
 * dispatcher role is Unconfined, so launched coroutines start on the calling thread and state
 * changes can be read right after a call. Each test picks a period with selectPeriod before asking
 * for the file. The test then checks the state the view model settles in and the exact start and
 * end dates sent to the server.
 */
package app.certificate

import android.app.Activity
import androidx.paging.PagingData
import app.certificate.DownloadCertificateState.CertificateState
import app.certificate.DownloadCertificateState.Period
import app.core.SaveFileToExternalUseCase
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.OfferInvoiceRepository
import app.ticketing.error.SessionException
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import purchasehistory2.DownloadCertificateUseCase
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * The purchase certificate: the user picks a period, the server's certificate for it is saved to
 * Downloads and offered to open.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadCertificateViewModelTest {

    /** The invoices server: answers each period with [answer] and keeps the periods asked for. */
    private class InvoicesServer(val answer: () -> Result<ResponseBody>) : OfferInvoiceRepository {
        /**
         * One pair per downloadInvoices call, so single() in the tests also asserts that exactly
         * one request was made.
         */
        val periods = mutableListOf<Pair<Date, Date>>()

        /**
         * The period is recorded before answering, so a request whose answer is a failure is still
         * counted.
         */
        override suspend fun downloadInvoices(startDate: Date, endDate: Date): Result<ResponseBody> {
            periods += startDate to endDate
            return answer()
        }

        /**
         * The other members are not reached by the certificate flow: they answer empty, or the
         * same result without recording a period.
         */
        override fun observeOffers(): Flow<PagingData<PurchaseHistoryBase>> = emptyFlow()
        override suspend fun getValidOfferOperation(size: Int): Result<List<PurchaseHistoryEntry>> =
            Result.Success(emptyList())
        override suspend fun downloadInvoice(orderId: String): Result<ResponseBody> = answer()
    }

    /**
     * Unconfined runs a launched coroutine in the caller's thread until its first suspension,
     * which lets the tests do without a test dispatcher.
     */
    private val dispatchers =
        CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
    /**
     * A started activity is needed because downloadFile takes it twice, and the same instance is
     * passed for both arguments.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * clear() resets hour, minute, second and millisecond, so two dates built for the same day
     * compare equal; month is Calendar's zero-based constant, and date(2024, Calendar.FEBRUARY,
     * 29) is local midnight on 29 February 2024.
     */
    private fun date(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.time

    private fun viewModel(server: InvoicesServer) =
        DownloadCertificateViewModel(DownloadCertificateUseCase(server, SaveFileToExternalUseCase(dispatchers)), dispatchers)

    /**
     * The first value that is not Loading is returned, which may be the current one; a state stuck
     * in Loading fails after 5000 ms with a timeout.
     */
    private fun DownloadCertificateViewModel.download(): CertificateState = runBlocking {
        downloadFile(activity, activity)
        withTimeout(5_000) { state.first { it.certificateState !is CertificateState.Loading } }.certificateState
    }

    @Test
    fun monthlyCertificateAsksForTheWholeMonths() {
        val server = InvoicesServer { Result.Success("%PDF-1.4".toResponseBody()) }
        val viewModel = viewModel(server)

        // Both ends are given, which is what makes the form valid.
        viewModel.selectPeriod(Period.Monthly(startDate = date(2024, Calendar.JANUARY, 1), endDate = date(2024, Calendar.FEBRUARY, 1)))
        assertTrue(viewModel.state.value.formValid)
        viewModel.download()

        // Saving to Downloads goes through MediaStore, which Robolectric does not serve, so only
        // the period asked from the server is checked here.
        val (start, end) = server.periods.single()
        // The start date is sent unchanged.
        assertEquals(date(2024, Calendar.JANUARY, 1), start)
        // The end month runs to its last day.
        assertEquals(date(2024, Calendar.FEBRUARY, 29), end)
    }

    @Test
    fun annualCertificateRunsToTheYearsEnd() {
        val server = InvoicesServer { Result.Success("%PDF-1.4".toResponseBody()) }
        val viewModel = viewModel(server)

        // The year is given as its 1 January; the request must end on 31 December of the same
        // year.
        viewModel.selectPeriod(Period.Annual(year = date(2023, Calendar.JANUARY, 1)))
        viewModel.download()

        assertEquals(date(2023, Calendar.DECEMBER, 31), server.periods.single().second)
    }

    @Test
    fun anIncompletePeriodDownloadsNothing() {
        val server = InvoicesServer { Result.Success("%PDF-1.4".toResponseBody()) }
        val viewModel = viewModel(server)

        // No end date, so the form stays invalid.
        viewModel.selectPeriod(Period.Monthly(startDate = date(2024, Calendar.JANUARY, 1)))
        // Called directly, without waiting, because no loading is expected to start.
        viewModel.downloadFile(activity, activity)

        assertTrue(!viewModel.state.value.formValid)
        assertEquals(CertificateState.NotLoaded, viewModel.state.value.certificateState)
        assertTrue(server.periods.isEmpty())
    }

    @Test
    fun failuresTellNoPurchasesAndNoNetworkApart() {
        val annual = Period.Annual(year = date(2023, Calendar.JANUARY, 1))
        // Each failure gets a fresh server and view model, so one case's state cannot carry into
        // the next.
        fun stateAfter(failure: Throwable) = viewModel(InvoicesServer { Result.Error(failure) })
            .apply { selectPeriod(annual) }
            .download()

        // SessionException maps to no purchases, IOException to a network error, and any other
        // failure to a plain error.
        assertEquals(CertificateState.NoPurchasesFound, stateAfter(SessionException("no purchase")))
        assertEquals(CertificateState.Error(isNoNetwork = true), stateAfter(IOException("offline")))
        assertEquals(CertificateState.Error(isNoNetwork = false), stateAfter(IllegalStateException("server")))
    }
}
