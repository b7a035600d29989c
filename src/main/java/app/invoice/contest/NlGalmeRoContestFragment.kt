/*
 * Shows the invoice contest form for one bill and sends it. Each field edit from
 * NlGlmeRoContestScreen is stored as a parameter in InvoiceContestViewModel. On send, the bill id
 * and month are added, and sendSav receives the current documents state. The result is passed to
 * the base class, tagged OK or KO, and the back stack is cleared.
 */
package app.invoice.contest

import androidx.compose.runtime.Composable

import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import app.sav2.ContactUsSource
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.SavDocumentsViewModel
import tracking.TrackingTag as TagEvent
import app.ticket.binding.ContactUsUrlBuilder
import app.util.bundleOf
import app.util.capitalizeFirst
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.ui.SavFileBaseFragment

class NlGalmeRoContestFragment : SavFileBaseFragment(R.string.nl_sav_invoice_contest_title) {

    /**
     * Public and used by SetContent, the screen and tagResult; it supplies the bill id and month,
     * the browser opener and the tag manager.
     */
    val contestViewModel: InvoiceContestViewModel by viewModel()
    private val fileViewModel: SavDocumentsViewModel by viewModel()

    companion object {
        // The id and month go in under the keys "bill_id" and "bill_month"; SetContent itself
        // reads them back from contestViewModel.
        fun newInstance(billId: String, billMonth: String) =
            NlGalmeRoContestFragment().apply {
                arguments = bundleOf(
                    "bill_id" to billId,
                    "bill_month" to billMonth
                )
            }
    }

    private fun setBillArguments(billId: String, billMonth: String) {
        contestViewModel.putParam(SavApiKey.BILL_ID.param, billId)
        contestViewModel.putParam(SavApiKey.BILL_MONTH.param, billMonth)
        // Runs only after both bill parameters are put, so the request carries them, with the
        // documents state as it is at the click.
        contestViewModel.sendSav(fileViewModel.state.value)
    }

    private fun putViewModelEntry(key: String, value: String) = contestViewModel.putParam(key, value)

    private fun callAltetroSupport() {
        contestViewModel.openBrowser.openLink(
            context = requireContext(),
            url = ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL)
        )
    }

    /**
     * Any result other than SAVStatus.OK is tagged as KO. The back stack is cleared after every
     * result, success or failure.
     */
    private fun onSendResult(result: SAVStatus) {
        handleSendSavResult(result)
        tagResult(result == SAVStatus.OK)
        findNavController().clearBackStack()
    }

    @Composable
    override fun SetContent() {
        // Read once per composition; onSend captures these same values, so the sent bill matches
        // the one named in the title.
        val billId = contestViewModel.billId
        val billMonth = contestViewModel.billMonth
        val title = requireContext().getString(R.string.nl_sav_invoice_contest_bill_label, billId, billMonth.capitalizeFirst())
        NlGalmeRoContestScreen(
            viewModel = contestViewModel,
            onClickFaq = { callAltetroSupport() },
            invoiceRef = title,
            onValueChange = { key, value -> putViewModelEntry(key, value) },
            onSend = { setBillArguments(billId = billId, billMonth = billMonth) },
            handleSavStatus = { onSendResult(it) }
        )
    }

    override fun getSuccessTitleRes(): Int = R.string.nl_sav_invoice_contest_success_title

    /**
     * onSendResult passes true only for SAVStatus.OK, so each send adds exactly one of the two
     * events.
     */
    fun tagResult(isOk: Boolean) {
        val event = if (isOk) TagEvent.NL_CONTEST_BILL_OK else TagEvent.NL_CONTEST_BILL_KO
        contestViewModel.sdkTagManager.track(event.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

}
