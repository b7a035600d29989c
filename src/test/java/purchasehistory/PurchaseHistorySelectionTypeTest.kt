/*
 * Pins how PurchaseHistoryEntry.selectionType chooses a ContractType from the two validity dates,
 * using entries that differ only in those dates.
 */
package purchasehistory

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/**
 * How a purchase of the history is shown: a validity range, a single day, or a count of trips.
 */
class PurchaseHistorySelectionTypeTest {

    /**
     * Every field but the two validity dates is fixed, so each result depends on the start and end
     * alone.
     */
    private fun purchase(start: Date?, end: Date?) = PurchaseHistoryEntry(
        date = Date(0),
        reference = "ORDER-1",
        status = OperationStatus.DELIVERED,
        cardId = "123456",
        deviceModel = null,
        providerKind = PurchaseHistoryEntry.ProviderKind.ANDROID,
        productQuantity = 1,
        contractCode = 10,
        contractName = "Pass",
        contractValidityStartingDate = start,
        contractValidityEndingDate = end,
        contractAllZones = false,
        totalAmount = 8640,
        holderDataCommercialId = null,
        contractValidityZone = "1-5",
    )

    @Test
    fun anEndAfterTheStartIsARange() {
        assertEquals(ContractType.RANGE_DATE, purchase(Date(1_000), Date(2_000)).selectionType)
    }

    @Test
    fun equalDatesAreASingleDay() {
        // A start and an end both 1 000 ms after the epoch give SINGLE_DATE.
        assertEquals(ContractType.SINGLE_DATE, purchase(Date(1_000), Date(1_000)).selectionType)
    }

    @Test
    fun missingOrReversedDatesAreAQuantity() {
        assertEquals(ContractType.QUANTITY, purchase(null, null).selectionType)
        assertEquals(ContractType.QUANTITY, purchase(Date(1_000), null).selectionType)
        // An end before the start (2 000 then 1 000 ms) gives QUANTITY, the same as a missing
        // date, and is not read as a range.
        assertEquals(ContractType.QUANTITY, purchase(Date(2_000), Date(1_000)).selectionType)
    }
}
