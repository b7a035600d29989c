/*
 * Presents two tappable sections that open the public-transport and partner purchase histories.
 * onCreateView inflates the binding and stores it before onViewCreated reads it to set each
 * section's content description and click listener. Creating the view sends one screen event, and
 * each tap navigates first and then sends its own click and section events to the solraren and
 * matomo trackers.
 */
package purchasehistory2

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.constraintlayout.widget.ConstraintLayout
import app.autoclear.newAutoCleared
import app.nfc.ui.BaseNavigationFragment
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.ui.binding5.TextSectionsBinding
import com.`is`.android.sharedextensions.setAccessibilityAsButton as setupAccessibility
import org.koin.android.ext.android.inject

class PurchaseHistoryFragment3 : BaseNavigationFragment() {

    /**
     * Set in onCreateView and read in onViewCreated.
     */
    var binding by newAutoCleared<TextSectionsBinding>()
    private val sdkTagManager: FeedbackTracker by inject()

    override fun provideTitle(): Int = ResourceIds2.purchaseHistoryTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return TextSectionsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            secondSection.innerCard.setupAccessibility()
            // The description fills the button description string with the section's label, here
            // the public-transport purchases text.
            secondSection.innerCard.contentDescription = getString(
                StringIds2.buttonContentDescription,
                getString(ResourceIds2.publicTransportPurchases)
            )
            secondSection.innerCard.setOnClickListener(::onLastPurchaseClick)
            firstSection.container.setupAccessibility()
            // Same pattern as the second section, labelled with the partner purchases text.
            firstSection.container.contentDescription = getString(
                StringIds2.buttonContentDescription,
                getString(ResourceIds2.partnerPurchases)
            )
            firstSection.container.setOnClickListener(::onPartnerPurchaseClick)
            // Sent on every view creation, so the event is sent again each time this view is
            // rebuilt.
            sdkTagManager.track {
                val event = ContactUsAltetroRefillEvent.ACCOUNT_LAST_PURCHASES
                createSolrarenEvent(event.value) {}
                createMatomoEvent(event.value) {}
            }
        }
    }

    /**
     * Handles taps on the second section, which opens PurchaseHistoryFragment2.
     */
    private fun onLastPurchaseClick(view: View) {
        navigate(PurchaseHistoryFragment2())
        sdkTagManager.track {
            trackLastPurchaseAltetro()
        }
    }

    /**
     * Sends a value event and then the same Altetro event to both solraren and matomo.
     */
    private fun EventTracker.trackLastPurchaseAltetro() {
        trackClick(ValueEvent.LAST_PURCHASE_PUBLIC_TRANSPORT.value)
        val event = ContactUsAltetroRefillEvent.ACCOUNT_LAST_PURCHASES_ALTETRO
        createSolrarenEvent(event.value) {}
        createMatomoEvent(event.value) {}
    }

    private fun onPartnerPurchaseClick(view: View) {
        navigate(PurchaseHistoryFragment())
        sdkTagManager.track {
            trackPartnerPurchases()
        }
    }

    /**
     * Mirrors trackLastPurchaseAltetro, using the partner click value and the partners event.
     */
    private fun EventTracker.trackPartnerPurchases() {
        trackClick(ValueEvent.LAST_PURCHASE_MSP.value)
        val event = ContactUsAltetroRefillEvent.ACCOUNT_LAST_PURCHASES_PARTNERS
        createSolrarenEvent(event.value) {}
        createMatomoEvent(event.value) {}
    }

}
