package purchasehistory

import app.calypso.ContractType
import app.mobility.support.SupportType
import purchase.PurchaseStatus
import java.util.Date

/**
 * Each Date() reads the clock separately, so the three timestamps may differ by milliseconds.
 */
fun createHeader(
    calypsoId: String,
    status: PurchaseStatus,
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
        startDate != null && endDate != null && endDate.after(startDate) -> ContractType.RANGE_DATE
        // Equality is exact to the millisecond; an end before the start, or a null date, falls
        // through to QUANTITY.
        startDate != null && endDate != null && endDate == startDate -> ContractType.SINGLE_DATE
        else -> ContractType.QUANTITY
    }
