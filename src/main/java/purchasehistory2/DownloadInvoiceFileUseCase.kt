/*
 * Builds a file title from the entry's contract name (or a default name) and its date. Then it
 * saves that entry's invoice as a PDF in downloads on the IO dispatcher and returns the saved Uri.
 */
package purchasehistory2

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.core.SaveFileToExternalUseCase
import app.resources3.ResourceIds
import app.services.contracts.OfferInvoiceRepository
import app.util.formatWithPattern
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import purchasehistory.PurchaseHistoryEntry

class DownloadInvoiceFileUseCase(
    private val repository: OfferInvoiceRepository,
    private val fileSaver: SaveFileToExternalUseCase,
) {

    suspend fun downloadInvoiceFile(
        activity: Activity,
        context: Context,
        entry: PurchaseHistoryEntry,
    ): Result<Uri> = withContext(Dispatchers.IO) {
        // The date is formatted as two-digit day, two-digit month and four-digit year, separated
        // by hyphens. It fills the second argument of the file name resource.
        val title = context.getString(
            ResourceIds.invoiceFileName,
            entry.contractName ?: context.getString(ResourceIds.defaultInvoiceName),
            entry.date.formatWithPattern("dd-MM-yyyy")
        )

        fileSaver.saveToDownloads(activity, context, title, ".pdf") {
            // A failed download becomes a null stream passed to the saver, rather than an Error
            // returned from this method.
            repository.downloadInvoice(entry.reference).getOrNull()
                ?.byteStream()
        }
    }
}
