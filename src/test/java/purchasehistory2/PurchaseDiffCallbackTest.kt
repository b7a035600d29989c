/*
 * Calls the two diff callbacks directly on hand-built items, comparing entries, groups and mixed
 * pairs for identity and for content.
 */
package purchasehistory2

import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * How the paged purchase history list tells rows apart: an entry is the same row only when every
 * field matches, its content is the same while the order reference is; a day group's content is
 * its date.
 */
class PurchaseDiffCallbackTest {

    /**
     * With the defaults, two calls build entries with equal fields; the tests vary only the
     * reference or the amount.
     */
    private fun entry(externalId: String = "ORDER-1", amount: Int = 250) = PurchaseHistoryItem.PurchaseEntry(
        externalId = externalId,
        amount = amount,
        iconUrl = null,
        operatorId = "OP",
        supportType = SupportType.CARD,
        name = "Ticket",
        date = Date(0),
    )

    @Test
    fun aChangedAmountIsAnotherRowWithTheSameOrder() {
        val old = entry()
        val changed = entry(amount = 300)
        assertTrue(PurchaseDiffCallback.areItemsTheSame(old, entry()))
        // An amount of 300 against 250 makes another item, yet the next line shows the content
        // stays the same while the reference matches.
        assertFalse(PurchaseDiffCallback.areItemsTheSame(old, changed))
        assertTrue(PurchaseDiffCallback.areContentsTheSame(old, changed))
        assertFalse(PurchaseDiffCallback.areContentsTheSame(old, entry(externalId = "ORDER-2")))
        // HistoryGroupDiffCallback also treats these two entries as having the same content.
        assertTrue(HistoryGroupDiffCallback.areContentsTheSame(old, changed))
    }

    @Test
    fun anEntryIsNeverTheSameAsAGroup() {
        val group = PurchaseHistoryItem.PurchaseGroup(Date(0), mutableListOf(entry()))
        // An entry paired with a group is neither the same item nor the same content, whichever
        // side each one is on.
        assertFalse(PurchaseDiffCallback.areItemsTheSame(entry(), group))
        assertFalse(PurchaseDiffCallback.areContentsTheSame(group, entry()))
    }

    @Test
    fun groupsOfTheSameDayShowTheSameContentWhateverTheirEntries() {
        val morning = PurchaseHistoryItem.PurchaseGroup(Date(0), mutableListOf(entry()))
        val later = PurchaseHistoryItem.PurchaseGroup(Date(0), mutableListOf(entry(), entry("ORDER-2")))
        // Two groups on one date with different entry lists are different items but the same
        // content, since content is the date alone. A group one day later (86 400 000 ms) differs.
        assertFalse(PurchaseDiffCallback.areItemsTheSame(morning, later))
        assertTrue(PurchaseDiffCallback.areContentsTheSame(morning, later))
        assertFalse(
            PurchaseDiffCallback.areContentsTheSame(
                morning, PurchaseHistoryItem.PurchaseGroup(Date(86_400_000), mutableListOf(entry()))
            )
        )
    }
}
