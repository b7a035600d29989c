/*
 * Downloads the invoices for a date range on the IO dispatcher and saves the response body as a
 * PDF in downloads. It returns the saved file's Uri, or the repository's error unchanged.
 */
package purchasehistory2

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.core.SaveFileToExternalUseCase
import app.services.contracts.OfferInvoiceRepository
import com.calberio.core.utilities.result.Result
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadCertificateUseCase(
    private val repository: OfferInvoiceRepository,
    private val fileSaver: SaveFileToExternalUseCase,
) {

    suspend fun downloadCertificate(
        activity: Activity,
        context: Context,
        name: String,
        startDate: Date,
        endDate: Date,
    ): Result<Uri> = withContext(Dispatchers.IO) {
        // The end date is capped at the current time, so the requested range never runs into the
        // future.
        val result = repository.downloadInvoices(startDate, minOf(endDate, Date()))
        if (result is Result.Error) return@withContext result
        val responseBody = (result as Result.Success).data
        // The stream is opened only inside the saver's lambda, when the saver asks for the
        // content.
        fileSaver.saveToDownloads(activity, context, name, ".pdf") {
            responseBody.byteStream()
        }
    }
}
