/*
 * Sets the SAV category to bill dispute and exposes two bill fields from the SavedStateHandle.
 */
package app.invoice.contest

import androidx.lifecycle.SavedStateHandle
import analytics.FeedbackTracker
import app.core.LinkOpener
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import sav.ui.SavViewModel

class InvoiceContestViewModel(
    val openBrowser: LinkOpener,
    handle: SavedStateHandle,
    val sdkTagManager: FeedbackTracker
) : SavViewModel() {

    /**
     * Read on first access only; a missing key gives an empty string.
     */
    val billId: String by lazy {
        handle["bill_id"] ?: ""
    }
    val billMonth: String by lazy {
        handle["bill_month"] ?: ""
    }

    override fun getSavType(): String = SavApiCategory.DISPUTE_BILL.id
}
