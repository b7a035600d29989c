/*
 * Checks a MaaS booking's detail card as the delegate factory builds it, outside the started app.
 * The factory comes from a separate koinApplication rather than the global Koin. detail builds an
 * ItemDetailInfo whose status, name and info action vary between tests, with the same two rows
 * each time. card binds that item into a RecyclerView in a bare host activity, lays it out until
 * the card's own row list has both rows, and returns the card's binding. The delegate's callback
 * adds each action it receives to a list, which the tests compare after clicking the operator
 * icon.
 */
package com.app.idfm.maas.ui.bookings

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.Action
import app.binding.ItemHeaderBinding
import app.bottombar.NavFragment
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.resources.CoreStringIds
import app.resources6.StringIds2
import app.text.TextValue
import com.app.idfm.databinding.IdfmItemDetailLayoutBinding
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDelegateFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A MaaS booking's detail card (the commercial brand item detail of a booking), through the delegate
 * factory as di15's bookingsModule binds it: price or warning, the status title, the operator icon's
 * info action and the booking's rows.
 */
@RunWith(RobolectricTestRunner::class)
class BookingDetailCardJobTest {

    /**
     * A bare activity that only hosts the list; the Material theme is set before super.onCreate so
     * that it applies to every view inflated afterwards.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * The booking's operator, with id "op" and name "Car Share"; all its other fields are null or
     * empty.
     */
    private val brand = AppNetwork.Operator("op", "Car Share", null, emptyList(), null, null)
    /**
     * The info action; the test compares the clicked actions to this same instance by equality.
     */
    private val info = Action.SheetOptions.OpenDialog(
        Action.ActionType.TERTIARY, true, Action.ActionLabel("info"), Action.ActionLabel("info")
    )
    /**
     * A separate Koin application, so the test neither needs nor changes the global Koin. It binds
     * the concrete factory to the delegate factory type that the card is built through.
     */
    private val factory = koinApplication {
        modules(module { factory { CommercialBrandItemDetailFactory() } bind CommercialBrandItemDetailDelegateFactory::class })
    }.koin.get<CommercialBrandItemDetailDelegateFactory>()

    /**
     * The name carries the price text: a null name hides the price, as the cancelled test shows.
     * The two rows are always "reference" then "seats", in that order.
     */
    private fun detail(status: String?, name: String?, infoAction: Action?) = ItemDetailInfo(
        id = "b1", name = name, status = status, detailedDescription = "Blue city car", brand = brand,
        infoList = mutableListOf(
            DetailInfoItem(TextValue.StringTextValue("reference"), value = TextValue.StringTextValue("abc123")),
            DetailInfoItem(TextValue.StringTextValue("seats"), value = TextValue.StringTextValue("4")),
        ),
        primaryAction = null, secondaryActions = emptyList(), infoAction = infoAction,
    )

    /** The card the factory's adapter shows for [item], with the actions its icon sends to [clicked]. */
    private fun card(item: ItemDetailInfo, clicked: MutableList<Action>): IdfmItemDetailLayoutBinding {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Every action the card sends is added to [clicked]; a NavFragment is passed as the
        // delegate's second argument.
        val adapter = factory.createDelegate({ clicked += it }, NavFragment())
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.items = listOf(item)
        // Up to 300 rounds, about 10 ms apart, of idling the main looper and then measuring and
        // laying out the list at exactly 1080 by 4000. The loop stops once the card's inner list
        // has its two rows; if that never happens, the card is returned anyway and the asserts
        // fail.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val inner = list.getChildAt(0)?.let { IdfmItemDetailLayoutBinding.bind(it).recyclerView }
            if (inner != null && inner.childCount == 2) break
            Thread.sleep(10)
        }
        return IdfmItemDetailLayoutBinding.bind(list.getChildAt(0))
    }

    @Test
    fun anOngoingBookingShowsItsPriceRowsAndInfoAction() {
        val clicked = mutableListOf<Action>()
        val card = card(detail("ONGOING", "12,50 €", info), clicked)
        val context = card.root.context

        assertEquals("12,50 €", card.mainPrice.text.toString())
        // The ONGOING status gives the ongoing title.
        assertEquals(context.getString(StringIds2.bookingOngoingTitle), card.title.text.toString())
        assertEquals(View.GONE, card.warningText.visibility)
        assertEquals("Blue city car", card.detailedDescription.text.toString())
        // No photo: the operator's icon shows, and with an info action it opens it.
        assertEquals(View.GONE, card.vehiclePhoto.visibility)
        assertEquals(View.VISIBLE, card.infoIcon.visibility)
        // One click on the operator icon must send the info action exactly once.
        card.operatorIcon.performClick()
        assertEquals(listOf<Action>(info), clicked)
        // Each row: its value over its title, first letters capitalised.
        val rows = (0 until card.recyclerView.childCount).map { ItemHeaderBinding.bind(card.recyclerView.getChildAt(it)) }
        assertEquals(listOf("Reference", "Seats"), rows.map { it.subtitleText.text.toString() })
        assertEquals(listOf("Abc123", "4"), rows.map { it.titleText.text.toString() })
        // Only these show, the title under the value: the layout's other views (a button) stay hidden.
        for (row in rows) {
            // Within each row, the value's bottom edge lies at or above the title's top edge.
            assertTrue(row.titleText.bottom <= row.subtitleText.top)
            assertEquals(listOf<View>(row.titleText, row.subtitleText), (0 until row.root.childCount).map { row.root.getChildAt(it) }.filter { it.visibility == View.VISIBLE })
        }
    }

    @Test
    fun aCancelledBookingWithoutPriceShowsTheWarning() {
        val clicked = mutableListOf<Action>()
        // A CANCELED booking with a null name and no info action: the price is hidden, the cancel
        // warning shows, the title is the ended one, and an icon click sends nothing.
        val card = card(detail("CANCELED", null, null), clicked)
        val context = card.root.context

        assertEquals(View.GONE, card.mainPrice.visibility)
        assertEquals(View.VISIBLE, card.warningText.visibility)
        assertEquals(context.getString(CoreStringIds.bookingCanceledWarning), card.warningText.text.toString())
        assertEquals(context.getString(StringIds2.bookingEndedTitle), card.title.text.toString())
        assertEquals(View.GONE, card.infoIcon.visibility)
        card.operatorIcon.performClick()
        assertEquals(emptyList<Action>(), clicked)
    }
}
