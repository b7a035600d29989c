/*
 * Shows a list of help links fetched through the view model and opens the chosen link in a
 * browser. onCreateView creates the binding and adapter, then onViewCreated attaches the adapter,
 * starts the fetch and registers observers tied to the view lifecycle. The loading state swaps the
 * list for a progress indicator, while an empty result or an error shows a generic error message
 * instead. Screen views and each link click are tracked through the view model's tag manager.
 */
package com.`is`.android.billetique.nfc.sav.ui.faqmsp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.SavFaqMspFragmentBinding
import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem
import com.`is`.android.sharedextensions.dp2pxFromRes
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.core.R as CoreR

class SavFaqMspFragment : EticketingNavigationFragment() {

    private val viewModel by viewModel<SavFaqMspViewModel>()

    private var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<HelpUrlItem>>()

    private lateinit var viewBinding: SavFaqMspFragmentBinding

    override fun provideTitle() = R.string.sav_home_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = SavFaqMspFragmentBinding.inflate(inflater, container, false)

        adapter = savFaqMspAdapter { onHelpUrlAdapterClick(it) }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch starts before the observers are attached, but LiveData hands its latest value
        // to an observer when it registers, so an early result still arrives.
        viewModel.fetchHelpUrls()
        initObserver()

        with(viewBinding.helpUrlsRecyclerView) {
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.corneredBounds(
                this@SavFaqMspFragment.dp2pxFromRes(R.dimen.ticketing_card_corner_radius)
            )
            // The qualified name picks the fragment's adapter field, because inside with() a bare
            // adapter would refer to the RecyclerView's own property.
            adapter = this@SavFaqMspFragment.adapter
        }

        viewModel.tagManager.track(SolrarenEvents.CONTACT_US_MSP.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    private fun initObserver() {
        viewModel.helpUrls.observe(viewLifecycleOwner) {
            // An empty result shows the error message rather than an empty list.
            if (it.isEmpty()) {
                showError()
            } else {
                adapter.setItems(it)
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            with(viewBinding) {
                // The flags flip together: with it = true the list is hidden and the progress and
                // loading text show, and with false the list returns and both disappear.
                helpUrlsRecyclerView.isVisible = !it
                progress.isVisible = it
                loadingText.isVisible = it
                loadingText.text = getString(CoreR.string.loading_data)
            }
        }
        viewModel.error.observe(viewLifecycleOwner) {
            showError()
        }
    }

    private fun showError() {
        with(viewBinding) {
            helpUrlsRecyclerView.isVisible = false
            progress.isVisible = false
            loadingText.isVisible = true
            loadingText.text = getString(CoreR.string.error_generic)
        }
    }

    private fun onHelpUrlAdapterClick(helpUrl: HelpUrlItem.HelpUrl) {
        viewModel.tagManager.track(
            SolrarenEvents.CONTACT_US_MSP.value + "_" + helpUrl.id.lowercase()
        ) {
            configureSolraren { }
            configureMatomo { }
        }
        viewModel.openBrowserUseCase(requireContext(), helpUrl.helpUrl)
    }
}
