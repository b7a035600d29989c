/*
 * Shows a menu screen with two entries that open the public-transport and the other-services
 * purchase histories. Each tap sends a Batch event plus matching Solraren and Matomo events
 * through the injected SDKTagManager. The screen itself is reported to Solraren and Matomo each
 * time its view is created.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.PurchasesHistoryFragmentBinding
import org.koin.android.ext.android.inject

class PurchasesHistoryFragment : EticketingNavigationFragment() {
    override fun provideTitle(): Int = R.string.ticketing_history_title
    /**
     * Only valid while the view exists. It is set in onCreateView, which runs before onViewCreated
     * reads it to attach the click listeners.
     */
    private var binding: PurchasesHistoryFragmentBinding by autoClearedValue()
    private val sdkTagManager by inject<SDKTagManager>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = PurchasesHistoryFragmentBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigates first, then sends the Batch event and the same SolrarenEvents key to both
        // Solraren and Matomo.
        binding.ptLayout.container.setOnClickListener {
            navigate(PurchaseHistoryFragment())
            sdkTagManager.track {
                trackBatchEvent(Events.LAST_PURCHASE_PUBLIC_TRANSPORT.value)
                createSolrarenEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES_ALTETRO.value) {}
                createMatomoEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES_ALTETRO.value) {}
            }
        }

        // Same order as the public-transport entry: it navigates first, then tracks with the
        // partner-purchases key.
        binding.otherServicesLayout.container.setOnClickListener {
            navigate(PurchaseHistoryMspFragment())
            sdkTagManager.track {
                trackBatchEvent(Events.LAST_PURCHASE_MSP.value)
                createSolrarenEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES_PARTNERS.value) {}
                createMatomoEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES_PARTNERS.value) {}
            }
        }
        // Runs on every view creation, so returning to this screen reports it again. Clicks report
        // separately with their own keys.
        sdkTagManager.track {
            createSolrarenEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES.value) {}
            createMatomoEvent(SolrarenEvents.ACCOUNT_LAST_PURCHASES.value) {}
        }
    }
}
