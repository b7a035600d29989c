/*
 * Fills a generic info layout through data binding with a title, sub-title, instructions, two
 * icons and a button, choosing the instructions and main image from the type of the support
 * returned by the view model. The button's click handler opens the offer list through the
 * navigation controller.
 */
package com.`is`.android.billetique.nfc.sav.ui.install.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavInstallSuccessFragmentBinding
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.sav.commons.SavButton
import com.`is`.android.billetique.nfc.sav.commons.SavGenericInfoView
import com.`is`.android.billetique.nfc.sav.commons.SavViewModel
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.ticketing.offer.list.OfferListFragment
import com.`is`.android.sharedextensions.getCompatDrawable
import org.koin.android.ext.android.inject

class SavInstallationSuccedFragment : GarvaNoFragment<SavViewModel>() {

    private val sdkTagManager : SDKTagManager by inject()

    override val backToRoot = true

    override val viewModel: SavViewModel
        get() = savViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // The container is passed with attach set to false, so the root returned below is added to
        // the container by the fragment framework rather than here.
        val binding = SavInstallSuccessFragmentBinding.inflate(inflater, container, false)

        val title = getString(R.string.sav_item_install)
        val description = getString(R.string.sav_installation_succed)
        // SIM, HCE and REMOTE_ESE each get their own text; every other support type falls through
        // to the ese description.
        val instructions = when (viewModel.getSelectedSupport().type) {
            TicketingSupportType.SIM -> getString(R.string.sav_install_succeed_uicc_description)
            TicketingSupportType.HCE -> getString(R.string.sav_install_succeed_hce_description)
            TicketingSupportType.REMOTE_ESE -> getString(R.string.sav_install_succeed_watch_description)
            else -> getString(R.string.sav_install_succeed_ese_description)
        }
        // Only REMOTE_ESE gets the watch image, and every other type gets the smartphone one. The
        // selected support is read again here rather than reused from above.
        val supportIcon = when (viewModel.getSelectedSupport().type) {
            // With no attached context the drawable is null, and the binding receives null.
            TicketingSupportType.REMOTE_ESE -> context?.getCompatDrawable(R.drawable.stif_ticketing_ic_watch)
            else -> context?.getCompatDrawable(R.drawable.stif_sav_smartphone_smiley)
        }
        val difficultyIcon = context?.getCompatDrawable(R.drawable.stif_sav_ic_success)

        val button = SavButton(
            stringResId = R.string.sav_install_succeed_button,
            onClickListener = View.OnClickListener {
                // requireContext throws if the fragment is detached when the click happens.
                findNavController().navigate(
                    OfferListFragment.newInstance(
                        context = requireContext()
                    )
                )
            }
        )
        // The names are crossed over: the success description becomes the title and the install
        // label becomes the sub-title.
        binding.info = SavGenericInfoView(
            mainImageDrawable = supportIcon,
            clarityIcon = difficultyIcon,
            title = description,
            subTitle = title,
            subDescription  = instructions,
            button = button
        )
        return binding.root
    }

}
