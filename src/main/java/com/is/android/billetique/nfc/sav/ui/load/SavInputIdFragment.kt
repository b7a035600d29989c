/*
 * Collects a support identifier typed by the user and passes it to the view model, which decides
 * which screen comes next. The fragment inflates its binding, rounds the card container, and wires
 * a help dialog, a validate button and a text watcher on the input. Results come back as one-shot
 * events observed on the view lifecycle: an error shown on the input layout, or one of three
 * navigation events that each open a different follow-up fragment.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.alerts3.showBrandedDialog
import com.calberio.core.util.views.ViewOutlineProvider
import app.core.result.observeEvent
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.SavInputIdFragmentBinding
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.sharedextensions.dp2pxFromRes
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.design.idfm.compose.R as DesignR

class SavInputIdFragment : EticketingNavigationFragment() {

    override fun provideTitle(): Int {
        return R.string.ticketing_contact_us
    }

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: SavInputIdFragmentBinding

    private val viewModel by viewModel<SavInputIdViewModel>()

    /**
     * The return type requires the inflated layout's root to be a ConstraintLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = SavInputIdFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootScroll.setBottomScrollingInsets()
        // Clipping to an outline built from the card corner radius, converted from a dimension
        // resource to pixels, gives the container rounded corners.
        binding.rootContainer.apply {
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.corneredBounds(
                this@SavInputIdFragment.dp2pxFromRes(R.dimen.ticketing_card_corner_radius)
            )
        }
        binding.savTitle.text = getString(R.string.sav_item_titles_not_found)
        with(binding) {
            help.setOnClickListener {
                context?.showBrandedDialog(
                    imageRes = DesignR.drawable.stif_ticketing_ic_info,
                    title = getString(R.string.ticketing_required_field),
                    body = getString(R.string.ticketing_calypso_id_help),
                    bottomImageRes = R.drawable.calypso_id_example,
                    primaryActionRes = R.string.ticketing_button_ok
                )
            }
            validate.setOnClickListener {
                // The raw text is sent as typed; no trimming or checking happens here.
                viewModel.processId(idInputText.text.toString())
            }
            idInputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Any edit clears the previous error, so a stale message does not stay under
                // corrected input.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    idInputLayout.isErrorEnabled = false
                    idInputLayout.error = null
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        // The event carries a string resource id, resolved with getString before being shown.
        viewModel.error.observeEvent(viewLifecycleOwner) {
            binding.idInputLayout.isErrorEnabled = true
            binding.idInputLayout.error = getString(it)
        }
        viewModel.rceEvent.observeEvent(viewLifecycleOwner) {
            navigate(SavRCEPurchaseHistoryRedirectFragment())
        }
        viewModel.dematCielEvent.observeEvent(viewLifecycleOwner) {
            navigate(SavNewEquipmentFragment())
        }
        // The payload is destructured into the ticket string and its support type, both passed to
        // the next fragment's factory.
        viewModel.dematEvent.observeEvent(viewLifecycleOwner) { (ticket: String, ticketSupportType: TicketingSupportType) ->
            navigate(SavDematNewPhoneFragment.newInstance(ticket, ticketSupportType))
        }
    }
}
