/*
 * Hosts the receipts screen in a Compose-based fragment. It draws a full-size background, then
 * ReceiptsScreen, and passes the screen callbacks that forward selection, completion, error
 * dismissal and support navigation to ReceiptsViewModel or to the navigation controller. Once the
 * view exists, one-off events from the view model are observed against the view lifecycle: one
 * kind navigates to ReceiptsWebViewFragment and the other shows a short Toast. The toolbar takes
 * its title from the view model's support name, and newInstance stores brand, header, support id
 * and support name in the fragment arguments under fixed string keys.
 */
package receipts

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.resources4.ColorIds as BookingColors
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.getColorFromFragment
import com.app.idfm.maas.data.enterprise.support.model.ReceiptsWebViewProperties as ReceiptLink
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.receipts.ReceiptsScreen
import com.app.idfm.maas.ui.enterprise.support.receipts.ReceiptsViewModel
import com.app.idfm.maas.ui.enterprise.support.receipts.webview.ReceiptsWebViewFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory as PurchaseHistoryEntry
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiptsFragment : ComposeFragment() {

    /**
     * A single instance is kept and changed on each hasToolbar call, so every call returns the
     * same object with the colour and title set again and elevation at zero.
     */
    private var toolbarConfig = ToolbarConfig()
    /**
     * Koin supplies the view model lazily on first access, so hasToolbar and SetContent share the
     * same instance.
     */
    private val viewModel: ReceiptsViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig? {
        toolbarConfig.bgColor = getColorFromFragment(BookingColors.toolbarBackground)
        toolbarConfig.elevation = 0f
        toolbarConfig.title = viewModel.supportName
        return toolbarConfig
    }

    @Composable
    override fun SetContent() {
        // Fills the available size with the background colour and is emitted before
        // ReceiptsScreen.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(BookingColors.background))
        )
        ReceiptsScreen(
            viewModel = viewModel,
            onItemCheckChanged = ::handleSelection,
            onDoneClick = ::trackFinalizeDemand,
            onErrorDialogDismiss = { onReceiptsRefresh() },
            onContactSupport = ::navigateToGalriTia,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties these subscriptions to the view, so they end when
        // the view is destroyed rather than when the fragment is.
        viewModel.openWebView.observeEvent(viewLifecycleOwner, ::openReceiptWebView)
        viewModel.onToastError.observeEvent(viewLifecycleOwner, ::showToast)
    }

    private fun handleSelection(item: PurchaseHistoryEntry) {
        viewModel.onItemCheckChanged(item)
    }

    /**
     * Tracking is sent before sendReceipts, so the finalize event is recorded whatever the send
     * then does; the tag pairs the MSP value with brandId.
     */
    private fun trackFinalizeDemand() {
        viewModel.sdkTagManager.track {
            setTags(listOf(BaseTag(ValueEvent.MSP.value, viewModel.brandId)))
            batch(ValueEvent.FINALIZE_DEMAND.value)
            solraren(ContactUsAltetroRefillEvent.SERVICES_MOB_FINALIZE_DEMANDS.value) {}
            matomo(ContactUsAltetroRefillEvent.SERVICES_MOB_FINALIZE_DEMANDS.value) {}
        }
        viewModel.sendReceipts()
    }

    private fun onReceiptsRefresh() {
        viewModel.onErrorDialogDismiss()
    }

    private fun navigateToGalriTia() {
        // Pushes a new GalriTiaFragment that has no arguments.
        findNavController().navigateTo(GalriTiaFragment())
    }

    /**
     * Only the page's URL and callback URL come from the event; the brand and support name come from
     * the view model.
     */
    private fun openReceiptWebView(link: ReceiptLink) {
        findNavController().navigateTo(
            ReceiptsWebViewFragment.newInstance(
                brandId = viewModel.brandId,
                supportName = viewModel.supportName,
                url = link.url,
                callbackUrl = link.callbackUrl,
            ),
        )
    }

    private fun showToast(messageId: Int) {
        // messageId is a string resource id resolved through getString; requireContext throws if
        // the fragment is not attached.
        Toast.makeText(requireContext(), getString(messageId), Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance(
            brandId: String,
            header: EnterpriseSupportItem.Header,
            supportId: String,
            supportName: String,
        ): ReceiptsFragment {
            val fragment = ReceiptsFragment()
            // The keys are plain strings, so any code that reads these arguments must use exactly
            // the same spellings.
            fragment.arguments = bundleOf(
                "INTENT_BRAND_ID" to brandId,
                "INTENT_HEADER_ITEM" to header,
                "INTENT_SUPPORT_ID" to supportId,
                "INTENT_SUPPORT_NAME" to supportName,
            )
            return fragment
        }
    }
}
