/*
 * Saves SDK operation details through UgapLocalDataSource after toModel("fr"), reads them back
 * through GetOperationDetailsUseCase and shows them with showOperationDialog in a Robolectric
 * activity. The test then finds the dialog's ViewPager2 and renders each page by hand through its
 * adapter to check the texts. Last, it clicks the next button on the final page and checks the
 * dismissal callback.
 */
package app.operation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config3.MainApplication
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDescriptor
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.`is`.android.billetique.nfc.dal.datasources.UgapLocalDataSource
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.toModel
import com.`is`.android.billetique.nfc.domain.GetOperationDetailsUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The last card operation's dialog (showOperationDialog over the details GetOperationDetailsUseCase reads): one page
 * per descriptor the SDK mapper keeps, a BUY load listing its card and zones, an NA kind (action 38) its own text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OperationDialogJobTest {

    /**
     * Koin is global and the application started it for this test. Stopping it here lets the next
     * test's application start its own.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Depth-first search that returns the first ViewPager2 in the tree. The ViewPager2 branch must
     * come before the ViewGroup one, because a ViewPager2 is itself a ViewGroup and would
     * otherwise be searched through its children.
     */
    private fun View.pager(): ViewPager2? = when (this) {
        is ViewPager2 -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).pager() }
        else -> null
    }

    @Test
    fun aPendingOperationShowsABuyPageAndAnUnavailableKindPage() {
        val sdkDetails = OperationDetails().apply {
            cardId = "card-7"
            operationStatus = "pending_operation"
            // One descriptor is a loading action with zones "1-5". The other is action 38 with
            // nothing else set. The two pages asserted below come one from each, in this order.
            operationDescriptors = arrayListOf(
                OperationDescriptor().apply { action = 1; contractOperationType = "LOADING"; validityZones = "1-5" },
                OperationDescriptor().apply { action = 38 },
            )
        }
        val koin = KoinJavaComponent.getKoin()
        koin.get<UgapLocalDataSource>().saveOperationDetails(sdkDetails.toModel("fr"))
        // Calls the use case through its invoke operator. The !! fails the test at once if nothing
        // stored is found.
        val details = koin.get<GetOperationDetailsUseCase>()()!!

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set on the built activity before setup() runs its lifecycle, so views
            // inflated afterwards get a MaterialComponents theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        // Set only by the dialog's dismissal callback and checked at the end.
        var dismissed = false
        val dialog = activity.showOperationDialog(details) { dismissed = true } as AlertDialog
        // Runs the work posted to the main looper, such as showing the dialog and laying out the
        // pager, before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle()

        // The unchecked cast lets the test call createViewHolder and bindViewHolder with a plain
        // ViewHolder type.
        @Suppress("UNCHECKED_CAST")
        val adapter = dialog.window!!.decorView.pager()!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(2, adapter.itemCount)
        // Pages are built off-screen: one holder per position, created against a throwaway
        // FrameLayout parent and then bound. This way every page can be read without scrolling the
        // pager.
        val pages = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView
        }
        // Collects the text of every TextView in tree order. Joining them with "|" gives one
        // string that the assertions search and that serves as the failure message.
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
        val buyPage = pages[0].texts().joinToString("|")
        // The expected strings come from the same format resources with the same arguments, so the
        // check does not depend on the resource text.
        assertTrue(buyPage, buyPage.contains(activity.getString(ticketing.R.string.ticketing_home_card_id, "card-7")))
        assertTrue(buyPage, buyPage.contains(activity.getString(ticketing.R.string.ticketing_home_primary_tariffs, "1-5")))
        val naPage = pages[1].texts().joinToString("|")
        assertTrue(naPage, naPage.contains(activity.getString(ticketing.R.string.ticketing_other_na_demat_contract_load_item)))

        // On the last page the button closes through the caller's callback.
        dialog.window!!.decorView.pager()!!.setCurrentItem(1, false)
        // The setCurrentItem call above passes false, so the pager jumps straight to the last
        // page. The button is then found by its resource id and clicked.
        dialog.findViewById<View>(app.resources3.ResourceIds.buttonNext)!!.performClick()
        assertTrue(dismissed)
    }
}
