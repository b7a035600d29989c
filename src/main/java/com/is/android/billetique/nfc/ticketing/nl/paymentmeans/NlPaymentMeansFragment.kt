/*
 * Shows a scrolling screen with a list of SoldeNix items, a button that opens an add flow, and a
 * message shown when the selected SoldeNix is invalid. onViewCreated builds the adapter, binds the
 * list and button, asks the view model to load, then observes its paymentMeans and
 * selectedSoldeNix so each emission refills the list or toggles the message. Tapping an item opens
 * its detail screen and sends a click event, while the screen view is tracked on each view
 * creation.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.billetique.nfc.databinding.NlPaymentMeansFragmentBinding
import app.ui.decoration.SpacingItemDecoration
import app.autoclear.autoCleared
import design.R
import app.util.dpToPx
import app.util.getDimenPixelOffset
import app.soldenix.detail.SoldeNixDetailFragment
import app.nfc.ui.BaseNavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.TrackingScreen
import app.bottombar.ToolbarConfig
import hint.clipToRoundedOutline
import nl.dortazo.resolveFlow

class NlPaymentMeansFragment : BaseNavigationFragment() {

    private var binding: NlPaymentMeansFragmentBinding by autoCleared()

    private val viewModel: NLPaymentMeansViewModel by viewModel()

    private var adapter: AsyncListDifferDelegationAdapter<SoldeNixItem> by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        return NlPaymentMeansFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * Title and subtitle are set only when the base class returns a config, so a null from super
     * leaves the screen without a toolbar.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            title = getString(R.string.payment_means_title)
            subTitle = getString(R.string.payment_means_subtitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built here because the list binding below and the paymentMeans observer
        // both need it.
        adapter = soldeNixAdapterDelegate { item ->
            findNavController().navigateTo(
                SoldeNixDetailFragment.newInstance(item.id, item.name)
            )
            viewModel.sdkTagManager.track { trackClick(TrackingScreen.NL_PAYMENT_MEANS_DETAILS.value) }
        }

        binding.paymentMeansContainer.clipToRoundedOutline(getDimenPixelOffset(R.dimen.card_corner_radius))

        binding.recyclerView.apply {
            adapter = this@NlPaymentMeansFragment.adapter
            // Each view creation inflates a new RecyclerView, so the decoration is added once per
            // list and spacing does not build up.
            addItemDecoration(SpacingItemDecoration(view.context.dpToPx(16)))
        }

        binding.firstButton.setOnClickListener {
            findNavController().navigateTo(
                resolveFlow(viewModel.isFeatureEnabled(), AddSoldeNixFlow.CONTRACT)
            )
        }

        // Loading starts before the observers are attached, which is fine because LiveData hands
        // the latest value to an observer when it starts observing.
        viewModel.loadPaymentMeans()

        observeViewModel(viewModel)

        viewModel.sdkTagManager.track {
            val screen = TrackingScreen.NL_PAYMENT_MEANS
            trackScreen(screen.value)
            trackPage(screen.value)
        }
    }

    private fun observeViewModel(viewModel: NLPaymentMeansViewModel) {
        // Observing with viewLifecycleOwner ties updates to the view's lifecycle rather than the
        // fragment's.
        viewModel.paymentMeans.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
        viewModel.selectedSoldeNix.observe(viewLifecycleOwner) {
            // GONE, rather than INVISIBLE, frees the message's space when the selection is valid.
            binding.invalidSelectedMandateMessage.visibility = if (it.isInvalid) View.VISIBLE else View.GONE
        }
    }
}
