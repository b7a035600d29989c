/*
 * Shows a support card whose phone number and main icon depend on the type of the view model's
 * pending request, with a button that opens the offer list. onCreateView inflates CardBinding and
 * stores it, and onViewCreated then reads it to fill the header info block, so the two must run in
 * that order.
 */
package au0

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import garvano.BaseGalmeRoFragment
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.util.loadDrawable
import app.ticket.binding.bindInfoBlock
import app.mobility.support.SupportType
import app.resources4.IconIds
import app.ui.binding5.CardBinding
import app.checkout.OfferListFragment
import app.sav3.SavOperationViewModel

class SavPhoneFragment : BaseGalmeRoFragment<SavOperationViewModel>() {

    override fun isRootScreen() = true

    override val viewModel: SavOperationViewModel
        get() = savViewModel

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CardBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        binding = CardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoBlock = binding.headerBinding
        val title = getString(ResourceIds.activity_main_new_index)
        val subtitle = getString(ResourceIds.activity_main_menu)
        // SIM, HCE and REMOTE_ESE each get their own number string, and any other type falls back
        // to DP_EXAMPLE.
        val phoneNumber = when (viewModel.pendingRequest.type) {
            SupportType.SIM -> getString(ResourceIds.activity_main_add_project3)
            SupportType.HCE -> getString(ResourceIds.activity_main_add_project)
            SupportType.REMOTE_ESE -> getString(ResourceIds.activity_main_add_project2)
            else -> getString(ResourceIds.DP_EXAMPLE)
        }

        // Only REMOTE_ESE has its own icon, and a null context yields a null drawable rather than
        // an error.
        val nlIcon = when (viewModel.pendingRequest.type) {
            SupportType.REMOTE_ESE -> getContext()?.loadDrawable(DrawableIds.remoteEseIcon)
            else -> getContext()?.loadDrawable(DrawableIds.supportIcon)
        }
        val bookmarkIcon = getContext()?.loadDrawable(IconIds.fallbackIcon)

        // The final lambda runs when the block's action is tapped and pushes a new
        // OfferListFragment onto the navigation stack.
        infoBlock.bindInfoBlock(
            nlIcon,
            bookmarkIcon,
            subtitle,
            title,
            phoneNumber,
            ResourceIds.activity_main_menu2,
            { findNavController().navigateTo(OfferListFragment.newInstance()) }
        )
    }
}
