/*
 * Drives the partner purchase history in two ways. The first hosts a real PurchaseHistoryFragment
 * in a bare activity, with Koin building its view model from a fixed in-memory page. The second
 * feeds the view model's history flow into an AsyncPagingDataDiffer and reads the day cards from
 * its snapshot. Both poll the main looper, at most 300 times with 10 ms pauses, until content
 * appears. A third test inflates the loading layout alone and checks what its visibility switch
 * hides.
 */
package purchasehistory2

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.services.contracts.PagingRepository
import app.util.formatShortDate
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchasehistory.PurchaseHistoryMsp

/**
 * The partner purchases screen of the menu's "purchase receipts" entry: the history pages are
 * shown as one card per purchase day, each holding that day's purchases in order; once the list has loaded, its loading
 * text and spinner are hidden.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPurchaseHistoryJobTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, so the fragment's Material Components widgets inflate
            // under a Material Components theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The fixed CONTAINER id lets the fragment transaction and findViewById reach this
            // container.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    /**
     * Day n is n × 86 400 000 ms after the epoch, so day(3) is 259 200 000 ms.
     */
    private fun day(n: Long) = Date(n * 86_400_000)

    /**
     * A null day leaves the purchase undated; every other field is fixed.
     */
    private fun purchase(id: String, day: Long?) =
        PurchaseHistoryMsp(id, 250, null, "OP", SupportType.CARD, "Pass $id", day?.let(::day))

    private fun history(vararg purchases: PurchaseHistoryMsp) = object : PagingRepository {
        // A single static page holding every purchase given, in the order given.
        override fun getPagingData(): Flow<PagingData<PurchaseHistoryMsp>> = flowOf(PagingData.from(purchases.toList()))
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun theScreenShowsOneCardPerPurchaseDay() {
        val repository = history(purchase("A", 3), purchase("B", 3), purchase("C", 2))
        // Started here rather than by an application, and stopped in stopApp.
        startKoin { modules(module { viewModel { PurchaseHistoryViewModel(GetPurchaseHistoryMspUseCase(repository)) } }) }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = PurchaseHistoryFragment()
        activity.supportFragmentManager.beginTransaction().add(CONTAINER, fragment).commitNow()

        val list = fragment.requireView().requireViewById<RecyclerView>(app.resources3.ResourceIds.listView)
        // Each round idles the main looper so paging and layout run. It stops once the adapter
        // count and the laid-out children are both 2; after about 3 s the asserts run anyway.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Two cards are expected: A and B share day 3, and C is on day 2.
            if (list.adapter?.itemCount == 2 && list.childCount == 2) break
            Thread.sleep(10)
        }

        val cards = (0 until list.childCount).map { PurchaseHistoryMspCardItemBinding.bind(list.getChildAt(it)) }
        // Card titles are the formatted dates, day 3 before day 2, as the purchases came.
        assertEquals(listOf(day(3).formatShortDate(), day(2).formatShortDate()), cards.map { it.title.text.toString() })
        // Each card's inner list holds that day's purchases: 2 for day 3 and 1 for day 2.
        assertEquals(listOf(2, 1), cards.map { it.list.adapter?.itemCount })
    }

    /** The cards the history's use case gives for [purchases], as the screen's adapter receives them. */
    private fun cards(vararg purchases: PurchaseHistoryMsp): List<PurchaseHistoryItem.PurchaseGroup> {
        val viewModel = PurchaseHistoryViewModel(GetPurchaseHistoryMspUseCase(history(*purchases)))
        // Unconfined dispatchers run the diffing in the calling thread. NoUpdates drops the list
        // callbacks, since only the snapshot is read.
        val differ = AsyncPagingDataDiffer(PurchaseDiffCallback, NoUpdates, Dispatchers.Unconfined, Dispatchers.Unconfined)
        var presented = false
        // Becomes true once a page has been presented, which ends the polling below.
        differ.addOnPagesUpdatedListener { presented = true }
        // The cached history never completes, so it is shown from a job that is cancelled after.
        val shown = CoroutineScope(Dispatchers.Unconfined).launch { differ.submitData(viewModel.getHistoryFlow().first()) }
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (presented) break
            Thread.sleep(10)
        }
        // Cancelling ends the submitData job, which would otherwise never return.
        shown.cancel()
        assertTrue(presented)
        // Each item is cast to PurchaseGroup, so an item of any other type fails with
        // ClassCastException.
        return differ.snapshot().items.map { it as PurchaseHistoryItem.PurchaseGroup }
    }

    private object NoUpdates : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
        override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
        override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
    }

    @Test
    fun undatedPurchasesAreGroupedTogetherAndADayMetAgainOpensANewCard() {
        val cards = cards(purchase("A", null), purchase("B", null), purchase("C", 5), purchase("D", 4), purchase("E", 5))

        // Traced: A and B, both undated, share one null-dated card. C opens day 5 and D opens day
        // 4. E, on day 5 again, is not merged with C but opens a fourth card.
        assertEquals(listOf(null, day(5), day(4), day(5)), cards.map { it.date })
        assertEquals(listOf(listOf("A", "B"), listOf("C"), listOf("D"), listOf("E")), cards.map { card -> card.list.map { it.externalId } })
    }

    @Test
    fun theShownListHidesTheLoadingText() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Inflated into the host's container and attached to it.
        val screen = app.ui.binding5.LoadingListBinding.inflate(activity.layoutInflater, activity.findViewById(CONTAINER), true)
        screen.labelView.text = "Loading text"

        // What the screen does when its list has loaded (PurchaseHistoryFragment.showContentStatus).
        screen.contentGroup.visibility = View.GONE
        screen.footerLayout.visibility = View.VISIBLE
        // Idling runs anything posted by the visibility change before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // Only contentGroup and the footer were changed, yet the label and the spinner end up
        // hidden too.
        assertEquals(View.GONE, screen.labelView.visibility)
        assertEquals(View.GONE, screen.spinner.visibility)
    }

    @Test
    fun anEmptyHistoryShowsNoCard() {
        // With no purchases, a page is still presented but holds no card.
        assertEquals(emptyList<PurchaseHistoryItem.PurchaseGroup>(), cards())
    }

    private companion object {
        /**
         * One id shared by HostActivity's container, the fragment transaction and findViewById.
         */
        const val CONTAINER = 0x7f7f0002
    }
}
