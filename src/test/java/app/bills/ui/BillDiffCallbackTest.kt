/*
 * Exercises BillDiffCallback and ReceiptDiffCallback, the DiffUtil callbacks of the bills and
 * receipts lists. The builders keep every identifying field fixed and vary only the display flags,
 * so old and new stand for the same row. The payload tests check that getChangePayload returns a
 * Bundle holding only the flags that changed, each stored under its PAYLOAD_ key with the new
 * value. It returns null when a row has no partial update, which makes the adapter rebind the row
 * in full.
 */
package app.bills.ui

import android.os.Bundle
import billing.BillStatus2
import billing.BillType
import billing.DocumentBillingPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.YearMonth
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BillDiffCallbackTest {

    private val callback = BillDiffCallback()
    private val receipts = ReceiptDiffCallback()

    /**
     * Only the consulted, unfolded and downloading flags vary; period, amount and status stay
     * fixed, so any two months built here are the same item.
     */
    private fun month(consulted: Boolean = false, unfolded: Boolean = false, downloading: Boolean = false) =
        BillListItem.BillsOfMonthItem(
            isConsulted = consulted,
            isUnfolded = unfolded,
            isDownloading = downloading,
            periodReference = "2024-05",
            yearMonth = YearMonth.of(2024, 5),
            billsByType = emptyList(),
            displayPrice = 840,
            status = BillStatus2.PAID,
            isContractTerminated = false,
        )

    /**
     * Contract 7 and invoice INV-1 are fixed, so bills built here differ only in the downloading
     * and selected flags.
     */
    private fun bill(downloading: Boolean = false, selected: Boolean = false) = BillListItem.BillItem(
        billingPeriod = DocumentBillingPeriod(Date(0), Date(1)),
        contractId = 7,
        creationDate = Date(0),
        invoiceReference = "INV-1",
        paymentDate = null,
        priceInclTax = 840,
        status = BillStatus2.PAID,
        billType = BillType.MONTHLY,
        downloading = downloading,
        isSelected = selected,
    )

    private fun receipt(consulted: Boolean = false, downloading: Boolean = false) =
        ReceiptListItem.ReceiptItem("r1", Date(0), 7, Date(0), isConsulted = consulted, downloading = downloading)

    @Test
    fun unfoldingAMonthSendsOnlyThatChange() {
        val old = month()
        val new = month(unfolded = true)

        assertTrue(callback.areItemsTheSame(old, new))
        assertFalse(callback.areContentsTheSame(old, new))
        // Only unfolded changed, so the Bundle holds that single key, set to the new value true.
        val payload = callback.getChangePayload(old, new) as Bundle
        assertEquals(setOf(BillListItem.BillsOfMonthItem.PAYLOAD_UNFOLDED), payload.keySet())
        assertTrue(payload.getBoolean(BillListItem.BillsOfMonthItem.PAYLOAD_UNFOLDED))
    }

    @Test
    fun severalMonthChangesTravelInOneBundle() {
        // Consulted and downloading both change, so both keys travel in one Bundle; unfolded, left
        // unchanged, is absent.
        val payload = callback.getChangePayload(month(), month(consulted = true, downloading = true)) as Bundle

        assertEquals(
            setOf(BillListItem.BillsOfMonthItem.PAYLOAD_CONSULTED, BillListItem.BillsOfMonthItem.PAYLOAD_DOWNLOAD),
            payload.keySet(),
        )
    }

    @Test
    fun billSelectionAndDownloadShareOneBundle() {
        val payload = callback.getChangePayload(bill(), bill(downloading = true, selected = true)) as Bundle

        assertTrue(payload.getBoolean(BillListItem.BillItem.PAYLOAD_DOWNLOAD))
        assertTrue(payload.getBoolean(BillListItem.BillItem.PAYLOAD_SELECTED))
    }

    @Test
    fun twoBillsOfOneContractAreTwoRows() {
        // Both bills share contract 7, but the invoice reference differs, so DiffUtil treats them
        // as two rows.
        assertFalse(callback.areItemsTheSame(bill(), bill().copy(invoiceReference = "INV-2")))
    }

    @Test
    fun rowsWithoutAPartialUpdateRebindInFull() {
        // A year row has no payload, and neither does a pair of rows of different types.
        assertNull(callback.getChangePayload(BillListItem.YearItem("2024"), BillListItem.YearItem("2025")))
        assertNull(callback.getChangePayload(month(), bill()))
    }

    @Test
    fun receiptDownloadWinsOverConsultedState() {
        // Consulted and downloading both changed, yet the Bundle holds only the download key.
        // Identical receipts give null.
        val payload = receipts.getChangePayload(receipt(), receipt(consulted = true, downloading = true)) as Bundle

        assertEquals(setOf("PAYLOAD_DOWNLOAD"), payload.keySet())
        assertNull(receipts.getChangePayload(receipt(), receipt()))
    }
}
