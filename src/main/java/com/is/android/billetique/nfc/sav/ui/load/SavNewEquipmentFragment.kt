/*
 * Shows a fixed "titles not found / no contract found" screen built on the RCE purchase-history
 * redirect layout. Its only action returns the user to the navigation root.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.SavRcePurchaseHistoryRedirectFragmentBinding

class SavNewEquipmentFragment : EticketingNavigationFragment() {
    override fun provideTitle(): Int = R.string.ticketing_contact_us

    private lateinit var binding: SavRcePurchaseHistoryRedirectFragmentBinding

    /**
     * The binding is stored during inflation because onViewCreated reads the lateinit field, which
     * must already be set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView =
        SavRcePurchaseHistoryRedirectFragmentBinding.inflate(
            inflater,
            container,
            false
        ).also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every label and image is set here, replacing whatever the shared layout holds, so this
        // layout can serve this screen.
        binding.run {
            savTitle.text = getString(R.string.sav_item_titles_not_found)

            imageAlert.setImageResource(R.drawable.stif_ticketing_ic_red_alert)

            image.setImageResource(R.drawable.stif_sav_smartphone_card)

            genericErrorHeader.text = getString(R.string.sav_chgt_no_contract_found_info_title)

            genericErrorDescription.text =
                getString(R.string.sav_chgt_no_contract_found_info_descripion)

            retryButton.text = getString(R.string.ticketing_button_finish)

            // The button is relabelled as finish, and a click pops the back stack to the root
            // fragment instead of retrying.
            retryButton.setOnClickListener { findNavController().popBackToRootFragment() }
        }
    }
}
