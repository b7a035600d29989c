/*
 * Shows a purchase screen with two payment choices and two help links, where each click opens
 * another fragment and records a feedback event. onCreateView inflates the binding, and
 * onViewCreated records a screen event and then calls initViews to wire the listeners, so the
 * listeners always find the binding set. The help links hand a URL to ObbezaWebViewFragment in its
 * arguments, and that fragment picks its own tracking from the URL. Click events go through
 * tagButtonClick, which adds a "from" extra only when an origin is given.
 */
package com.`is`.android.billetique.nfc.ticketing.obbeza

import analytics.FeedbackTracker
import analytics.event.addExtras
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.autoclear.newAutoCleared
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.navigation.NavigationMode
import app.nfc.ui.BaseNavigationFragment
import app.nfc.ui.navigate
import app.resources3.ResourceIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.setDefaultAccessibility
import com.`is`.android.billetique.nfc.databinding.ObbezaPurchaseFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.obbeza.webviews.ObbezaWebViewFragment
import org.koin.android.ext.android.inject
import obbeza.redirect.ObbezaRedirectFragment

@Keep
class ObbezaPurchaseFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView, and read by initViews and the click listeners afterwards.
     */
    private var binding: ObbezaPurchaseFragmentBinding by newAutoCleared()
    private val sdkTagManager: FeedbackTracker by inject()

    override fun provideTitle() = ResourceIds2.obbezaTitle

    private fun initViews() {
        with(binding.obbezaPurchaseWithPassCard) {
            setDefaultAccessibility(this)
            setOnClickListener {
                // The origin is null here, so tagButtonClick sends the bare event with no "from"
                // extra.
                tagButtonClick(ValueEvent.PAY_OBBEZA_ALTETRO.value, from = null)
                val fragment = CardReaderFragment.newInstance(
                    action = RefillOrigin.OBBEZA_PURCHASE,
                    navMode = NavigationMode.NAVIGATE
                )
                navigate(fragment)
            }
        }

        with(binding.obbezaPurchaseWithCodeCardview) {
            setDefaultAccessibility(this)
            setOnClickListener {
                // The false flag is passed through unchanged to
                // ObbezaRedirectFragment.newInstance.
                val fragment = ObbezaRedirectFragment.newInstance(false)
                navigate(fragment)
                tagButtonClick(ValueEvent.PAY_OBBEZA_EMAIL.value, from = null)
            }
        }

        binding.obbezaFaqTextView.setOnClickListener {
            // ObbezaWebViewFragment reads this exact key and casts the value to String, so the key
            // and value type must stay in step.
            val bundle = bundleOf(
                "INTENT_URL" to "https://www.transport-network.example/aide-et-contacts/obbeza"
            )
            navigate(ObbezaWebViewFragment().apply { arguments = bundle })
            // The help links pass PURCHASE as origin, so their events carry a "from" extra, unlike
            // the two payment choices.
            tagButtonClick(ValueEvent.OBBEZA_FAQ.value, from = ObbezaOrigin.PURCHASE)
        }

        binding.obbezaContactTextView.setOnClickListener {
            // This uses the same argument key as the FAQ link, so one web view fragment serves
            // both links.
            val bundle = bundleOf(
                "INTENT_URL" to "https://www.obbeza-metropole.fr/crc"
            )
            navigate(ObbezaWebViewFragment().apply { arguments = bundle })
            tagButtonClick(ValueEvent.OBBEZA_CONTACT.value, from = ObbezaOrigin.PURCHASE)
        }
        // Pads the root for the navigation bar once the listeners are wired.
        binding.root.applyNavBarPadding()
    }

    /**
     * Sends a batch event named by batchEventValue. The tags block only assigns tags when from is
     * non-null, so a null origin leaves the event's tags as the tracker sets them.
     */
    private fun tagButtonClick(batchEventValue: String, from: ObbezaOrigin?) {
        sdkTagManager.track {
            trackBatchEvent(
                eventName = batchEventValue,
                block = {
                    if (from != null) tags = addExtras("from" to from)
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ObbezaPurchaseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name joins two event values and lowercases the result, so "Abc" and "Def" become
        // "abcdef". It is sent with empty configuration blocks for both platforms.
        sdkTagManager.trackWithEvent(
            eventName = (ContactUsAltetroRefillEvent.MAAS_MSP_DETAILS.value + ValueEvent.OBBEZA.value).lowercase(),
            platformTagScope = {
                configureSolraren {}
                configureMatomo {}
            }
        )
        initViews()
    }

    companion object {}
}
