/*
 * Shows a Compose warning screen ahead of an "other request" support flow, configured by three
 * boolean flags read from its arguments. The Next action takes pass requests to a card reader and
 * all other requests straight to the request form. The phone-contact action opens a built URL
 * through the view model's browser helper. Each time the view is created it sends a tracking
 * event, and after a pending operation it also shows a dialog with the last recorded operation's
 * details.
 */
package app.sav.other

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import com.calberio.design.compose.ui.ComposeFragment
import app.sav2.ContactUsSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.operation.ui.showOperationDialog
import app.mobility.route.NlRoute
import app.resources3.ResourceIds2
import app.sav3.SavOperationViewModel
import ju0.SavOtherRequestWarnScreen
import app.resources4.ColorIds
import app.bottombar.ToolbarConfig
import app.tracking2.ContactUsAltetroRefillEvent
import app.ticket.binding.ContactUsUrlBuilder
import androidx.core.os.bundleOf
import app.util.getColorFromFragment

class SavOtherRequestWarnFragment : ComposeFragment() {
    companion object {
        /**
         * Stores all three flags under fixed keys, which booleanArgument expects to find, so the
         * fragment should be created here.
         */
        fun newInstance(isPass: Boolean, isAfterPending: Boolean = false, isWatch: Boolean = false) =
            SavOtherRequestWarnFragment().apply {
                arguments = bundleOf(IS_PASS to isPass, AFTER_PENDING to isAfterPending, IS_WATCH to isWatch)
            }
        private const val IS_PASS = "IS_PASS"
        private const val AFTER_PENDING = "AFTER_PENDING"
        private const val IS_WATCH = "IS_WATCH"
    }

    private val viewModel by viewModel<SavOperationViewModel>()

    /**
     * Lazy because the arguments are assigned in apply after construction, so reading them must
     * wait until first use.
     */
    private val isWatch: Boolean by lazy { booleanArgument(IS_WATCH) }
    private val isPass: Boolean by lazy { booleanArgument(IS_PASS) }
    private val isAfterPending: Boolean by lazy { booleanArgument(AFTER_PENDING) }

    /**
     * Throws IllegalStateException when there is no arguments bundle; a missing key or a
     * non-Boolean value makes the cast throw as well.
     */
    private fun booleanArgument(key: String): Boolean {
        val bundle = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        return bundle.get(key) as Boolean
    }

    private fun launchAltetroWithTel() {
        viewModel.openBrowser.openLink(requireContext(), ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL))
    }

    private fun openRequestForm() {
        // Pass requests first set the route to SAV and then read the card with the SAV_OTHER
        // origin before continuing.
        if (isPass) {
            viewModel.setRoute(NlRoute.SAV)
            findNavController().navigateTo(
                CardReaderFragment.newInstance(
                    titleRes = ResourceIds2.savOtherCardReaderTitle,
                    action = RefillOrigin.SAV_OTHER,
                ),
            )
        } else {
            findNavController().navigateTo(
                SavOtherRequestFragment.create(),
            )
        }
    }

    @Composable
    override fun SetContent() {
        SavOtherRequestWarnScreen(
            isWatch = isWatch,
            onClickAltetroWithtel = { launchAltetroWithTel() },
            onNext = { openRequestForm() },
        )
    }

    /**
     * The toolbar has zero elevation and takes its background from the toolbar color resource.
     */
    override fun hasToolbar(): ToolbarConfig {
        val color = getColorFromFragment(ColorIds.toolbarBackground)

        return ToolbarConfig(
            title = getString(ResourceIds2.savOtherRequestTitle),
            bgColor = color,
            elevation = 0f,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both tracker configuration blocks are empty, so the event is sent with the value alone.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_OTHER_REQUEST.value) {
            configureSolraren { }
            configureMatomo { }
        }
        if (isAfterPending) {
            // The popup is skipped when the fragment has no context or no operation was recorded.
            context?.let { ctx ->
                viewModel.getLastOperationDetails.getSettings()?.let { details ->
                    lateinit var popup: DialogInterface
                    // popup is lateinit because the dismiss callback refers to the dialog that
                    // this call is still returning; a callback that ran before the assignment
                    // would throw.
                    popup = ctx.showOperationDialog(details) { popup.dismiss() }
                }
            }
        }
    }
}
