package ticketingdialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.alerts3.showBrandedDialogOrDefault
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import java.text.DateFormat

/** The SDK retries the failed step; the user is told so. */
fun Context.showRetryDialog(): AlertDialog =
    showBrandedDialogOrDefault(
        title = getString(R.string.ticketing_retry_title),
        body = getString(R.string.ticketing_retry_message),
    )

/** The SDK needs the watch's context: the user is asked to open the companion app on the watch. */
fun Context.showWatchContextDialog(): AlertDialog =
    showBrandedDialogOrDefault(
        title = getString(R.string.watch_context_title),
        body = getString(R.string.watch_context_message),
    )

/**
 * The last operation's details, one line each: pass number, then per product its name, quantity,
 * zones and validity dates. Without details, the dialog says only that the operation is done.
 */
fun Context.showTicketingAlert(details: StifOperationDetails?): AlertDialog {
    val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    val lines = mutableListOf<String>()
    details?.let { lines += getString(R.string.ticketing_alert_pass_number, it.cardId) }
    details?.operationDescriptors?.forEach { descriptor ->
        descriptor.productCode?.let { lines += getString(R.string.ticketing_alert_product_name, it.title) }
        descriptor.quantity?.let { lines += getString(R.string.ticketing_alert_quantity, it.toString()) }
        descriptor.contract?.validityZone?.let { lines += getString(R.string.ticketing_alert_zones, it) }
        descriptor.contract?.startDate?.let { lines += getString(R.string.ticketing_alert_start_date, dateFormat.format(it)) }
        descriptor.contract?.endDate?.let { lines += getString(R.string.ticketing_alert_end_date, dateFormat.format(it)) }
    }
    return showBrandedDialogOrDefault(
        title = getString(R.string.operation_done_title),
        body = lines.joinToString("\n").ifEmpty { getString(R.string.ticketing_alert_success_text) },
    )
}
