/*
 * Builds a header PurchaseHistoryEntry from a card id and status, and derives a contract selection
 * type from an entry's validity dates.
 */
package purchasehistory

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.mobility.support.SupportType
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

/**
 * All three dates take the current time, calypsoId fills two slots, numeric fields are zero and
 * the provider kind is OTHER.
 */
fun createHeader(
    calypsoId: String,
    status: OperationStatus,
    hasQuantity: Boolean,
    supportType: SupportType
) = PurchaseHistoryEntry(
    Date(),
    calypsoId,
    status,
    calypsoId,
    null,
    PurchaseHistoryEntry.ProviderKind.OTHER,
    0,
    null,
    "",
    Date(),
    Date(),
    hasQuantity,
    0,
    supportType.name,
    null
)

/**
 * Range when the end date is after the start date, single date when both are equal, quantity otherwise.
 */
val PurchaseHistoryEntry.selectionType
    get() = when {
        contractValidityStartingDate != null && contractValidityEndingDate != null && contractValidityEndingDate.after(contractValidityStartingDate) -> ContractType.RANGE_DATE
        // Date equality compares exact millisecond instants; an end before the start, or any null
        // date, falls through.
        contractValidityStartingDate != null && contractValidityEndingDate != null && contractValidityEndingDate == contractValidityStartingDate -> ContractType.SINGLE_DATE
        else -> ContractType.QUANTITY
    }
