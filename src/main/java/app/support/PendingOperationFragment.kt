/*
 * Shows the result screen for a pending operation. After inflating its binding, it styles the
 * rounded container and asks the shared SavWriteOfferViewModel to load operations. It then listens
 * to three event streams from that model. The operation state picks a follow-up request to the
 * model or an error message, while the other two streams show an unavailable message or open the
 * help form. Every message goes through showResult, which swaps the loading views for the filled
 * container. The button there returns to NorreTroFragment or opens it.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.autoclear.newAutoCleared
import app.bottombar.NavigationController
import app.core.result.observeEvent
import app.images.ImageIds2
import app.pending.PendingOperation
import app.pending.PendingOperationType
import app.resources3.DrawableIds
import app.resources3.IdIds
import app.resources3.ResourceIds2
import garvano.BaseGalmeRoFragment
import app.util.getDimenPixelOffset
import com.`is`.android.billetique.nfc.databinding.SavPendingOperationFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import hint.RoundedOutlineProviders
import org.koin.androidx.viewmodel.ext.android.viewModel

class PendingOperationFragment : BaseGalmeRoFragment<SavWriteOfferViewModel>() {

    override val viewModel: SavWriteOfferViewModel by viewModel()

    var viewBinding by newAutoCleared<SavPendingOperationFragmentBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        viewBinding = SavPendingOperationFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.footerText.text = getString(ResourceIds2.nfc_footer)

        // Clipping to the outline makes the container's children follow the rounded rectangle,
        // whose corner radius is the pixel offset of the IdIds.idSlot8 dimension.
        viewBinding.container.clipToOutline = true
        viewBinding.container.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(getDimenPixelOffset(IdIds.idSlot8))

        // The load is requested before the observers below are attached; all three streams are
        // bound to viewLifecycleOwner, so they stop with the view, not the fragment.
        viewModel.loadOperations()

        viewModel.notAvailableEvents()
            .observeEvent(viewLifecycleOwner) { showNotAvailable() }
        viewModel.helpEvents()
            .observeEvent(viewLifecycleOwner) { navigateToHelpScreen() }

        viewModel.operationStates().observeEvent(viewLifecycleOwner) {
            when (it) {
                is PendingOperation.Pending -> {
                    // Only the first type in the list decides the branch, so an empty list gives
                    // null and ends in the generic error. For example, [Inhibition, other] leads
                    // to requestInhibition, while [other, Inhibition] leads to requestDetails.
                    val type = it.pendingOperationTypeList.firstOrNull()
                    when {
                        type == null -> showGenericError()
                        type == PendingOperationType.Inhibition -> viewModel.requestInhibition(it.operationId)
                        else -> viewModel.requestDetails(it.operationId)
                    }
                }
                // Having no pending operation shows the same generic error as an empty type list.
                PendingOperation.NoPending -> showGenericError()
            }
        }
    }

    private fun navigateToHelpScreen() {
        NavigationController.navigateToClassWithArgs(
            findNavController(),
            RefundFormFragment()
        )
    }

    private fun showNotAvailable() {
        showResult(ResourceIds2.pending_operation_unavailable)
    }

    private fun showGenericError() {
        showResult(ResourceIds2.pending_operation_error)
    }

    /**
     * Hides both loading views and reveals the container. Illustration, icon, title and button
     * label are fixed; only the subtitle depends on the message resource passed in.
     */
    private fun showResult(message: Int) {
        viewBinding.loading.visibility = View.GONE
        viewBinding.loadingText.visibility = View.GONE
        viewBinding.container.visibility = View.VISIBLE
        viewBinding.avatarTwo.setImageResource(ImageIds2.pending_operation_illustration)
        viewBinding.avatarOne.setImageResource(DrawableIds.pending_operation_icon)
        viewBinding.captionText.text = getString(ResourceIds2.pending_operation_title)
        viewBinding.subtitleText.text = getString(message)
        viewBinding.secondaryButton.text = getString(ResourceIds2.pending_operation_action)
        // Each call to showResult sets a new listener, which replaces the one from any earlier
        // call.
        viewBinding.secondaryButton.setOnClickListener { onTicketingButtonClick() }
    }

    private fun onTicketingButtonClick() {
        // If NorreTroFragment is already in the stack (index not -1), going back avoids
        // pushing a second copy.
        val norreTroFragmentIndex = findNavController().findFragmentIndex(NorreTroFragment::class.java)
        if (norreTroFragmentIndex != -1) {
            findNavController().navigateBack()
            return
        }

        NavigationController.navigateToClassWithArgs(
            findNavController(),
            NorreTroFragment()
        )
    }
}
