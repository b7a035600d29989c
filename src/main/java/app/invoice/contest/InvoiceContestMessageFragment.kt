/*
 * Shows the dispute-message screen for contesting a bill, with header, title and description
 * strings, and navigates to the bills fragment when its click callback fires. The toolbar gets a
 * themed background, no elevation and the contest title. Once the view exists, a tracking event is
 * sent through the injected tracker.
 */
package app.invoice.contest

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import analytics.FeedbackTracker
import app.bills.ui.BillsFragment
import app.bottombar.ToolbarConfig
import app.resources3.R
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.android.ext.android.inject
import tracking.TrackingTag

class InvoiceContestMessageFragment : ComposeFragment() {

    private val sdkTagManager: FeedbackTracker by inject()

    @Composable
    override fun SetContent() {
        SavDisputeMessageScreen(
            R.string.contest_bill_message_header,
            R.string.contest_bill_message_title,
            R.string.contest_bill_message_description,
            onClick = {
                navigateToContestForm()
            }
        )
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig().apply {
        bgColor = getColorFromFragment(app.resources4.AttrIds.toolbarBackground)
        elevation = 0f
        title = getString(R.string.contestBill_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so recreating the view, such as on return from the
        // back stack, sends the event again.
        sdkTagManager.trackWithEvent(TrackingTag.NL_CONTEST_BILL.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    private fun navigateToContestForm() {
        findNavController().navigateTo(BillsFragment())
    }
}
