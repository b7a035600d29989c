package purchasehistory2

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.ListUpdateCallback
import app.services.contracts.PagingRepository
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchasehistory.PurchaseHistoryMsp

/**
 * The partner purchases screen of the menu's "purchase receipts" entry: the history pages are
 * shown as one card per purchase day, each holding that day's purchases in order.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPurchaseHistoryJobTest {

    private fun purchase(id: String, day: Long?) =
        PurchaseHistoryMsp(id, 250, null, "OP", SupportType.CARD, "Pass $id", day?.let { Date(it * 86_400_000) })

    private fun shownCards(vararg purchases: PurchaseHistoryMsp): List<PurchaseHistoryItem.PurchaseGroup> {
        val repository = object : PagingRepository {
            override fun getPagingData(): Flow<PagingData<PurchaseHistoryMsp>> = flowOf(PagingData.from(purchases.toList()))
        }
        val viewModel = PurchaseHistoryViewModel(GetPurchaseHistoryMspUseCase(repository))
        val differ = AsyncPagingDataDiffer(PurchaseDiffCallback, NoUpdates, Dispatchers.Unconfined, Dispatchers.Unconfined)
        var presented = false
        differ.addOnPagesUpdatedListener { presented = true }
        // The cached history never completes, so it is shown from a job that is cancelled after.
        val shown = CoroutineScope(Dispatchers.Unconfined).launch { differ.submitData(viewModel.getHistoryFlow().first()) }
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (presented) break
            Thread.sleep(10)
        }
        shown.cancel()
        assertTrue(presented)
        return differ.snapshot().items.map { it as PurchaseHistoryItem.PurchaseGroup }
    }

    private object NoUpdates : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
        override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
        override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
    }

    @Test
    fun purchasesOfTheSameDayShareOneCard() {
        val cards = shownCards(purchase("A", 3), purchase("B", 3), purchase("C", 2), purchase("D", 1), purchase("E", 1))

        assertEquals(listOf(3L, 2L, 1L).map { Date(it * 86_400_000) }, cards.map { it.date })
        assertEquals(listOf(listOf("A", "B"), listOf("C"), listOf("D", "E")), cards.map { card -> card.list.map { it.externalId } })
    }

    @Test
    fun undatedPurchasesAreGroupedTogetherAndADayMetAgainOpensANewCard() {
        val cards = shownCards(purchase("A", null), purchase("B", null), purchase("C", 5), purchase("D", 4), purchase("E", 5))

        assertEquals(listOf(null, 5L, 4L, 5L).map { it?.let { d -> Date(d * 86_400_000) } }, cards.map { it.date })
        assertEquals(listOf("A", "B"), cards.first().list.map { it.externalId })
    }

    @Test
    fun anEmptyHistoryShowsNoCard() {
        assertEquals(emptyList<PurchaseHistoryItem.PurchaseGroup>(), shownCards())
    }
}
