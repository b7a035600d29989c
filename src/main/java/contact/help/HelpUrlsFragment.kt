/*
 * Shows a fragment that lists operator help links, fetched by HelpUrlsViewModel, and opens the
 * chosen link in a browser. onCreateView inflates the binding and creates the adapter, and
 * onViewCreated starts the fetch, observes the results, attaches the adapter and records a
 * screen-view event. The helpUrls, loading and closeEvent observers all switch between the list, a
 * progress indicator and a status text in the same layout.
 */
package contact.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.EventTracker
import app.autoclear.autoCleared
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.resources6.StringIds2
import com.`is`.android.billetique.nfc.databinding.SavFaqMspFragmentBinding
import app.help.HelpItem
import hint.RoundedOutlineProviders
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources3.IdIds
import app.resources3.ResourceIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.nfc.ui.BaseNavigationFragment
import app.util.getDimenPixelOffset

class HelpUrlsFragment : BaseNavigationFragment() {

    private val viewModel: HelpUrlsViewModel by viewModel()
    private lateinit var viewBinding: SavFaqMspFragmentBinding
    private var adapter: AsyncListDifferDelegationAdapter<HelpItem> by autoCleared()

    /**
     * An empty result shows the "no results" text instead of updating the adapter, so the
     * adapter's items are left unchanged.
     */
    private fun observeViewModel() {
        viewModel.apply {
            helpUrls.observe(viewLifecycleOwner) {
                if (it.isEmpty()) {
                    showEmptyState()
                } else {
                    adapter.items = it
                }
            }
            loading.observe(viewLifecycleOwner) {
                viewBinding.apply {
                    // The list and the loading views are shown or hidden in opposition, driven by
                    // the same flag.
                    helpUrlsRecyclerView.isVisible = !it
                    progress.isVisible = it
                    loadingText.isVisible = it
                    loadingText.text = getString(StringIds2.loading)
                }
            }
            // A close event reuses the empty-state display rather than leaving the screen.
            closeEvent.observe(viewLifecycleOwner) {
                showEmptyState()
            }
        }
    }

    private fun showEmptyState() {
        viewBinding.apply {
            helpUrlsRecyclerView.isVisible = false
            progress.isVisible = false
            loadingText.isVisible = true
            loadingText.text = getString(StringIds2.noResults)
        }
    }

    /**
     * The event name is the base contact value plus "_" and the lowercased item id, so an id "ABC"
     * gives "<base>_abc".
     */
    private fun openHelpUrl(helpUrl: HelpItem.HelpUrl) {
        viewModel.tagManager.track(
            ContactUsAltetroRefillEvent.CONTACT_US_MSP.value + "_${helpUrl.id.lowercase()}",
            this::configureTracking,
        )
        viewModel.openBrowser.openLink(requireContext(), helpUrl.helpUrl)
    }

    /**
     * Both trackers are configured with empty blocks, so no extra settings are added.
     */
    private fun configureTracking(eventTracker: EventTracker) {
        eventTracker.configureSolraren { }
        eventTracker.configureMatomo { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = SavFaqMspFragmentBinding.inflate(inflater, container, false)
        // The adapter needs the click callback, so it is created here before the view is returned.
        adapter = createHelpUrlAdapter(::openHelpUrl)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchHelpUrls()
        observeViewModel()
        viewBinding.helpUrlsRecyclerView.apply {
            clipToOutline = true
            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                this@HelpUrlsFragment.getDimenPixelOffset(IdIds.cornerRadius),
            )
            // The qualified `this@HelpUrlsFragment` is needed because inside `apply` a plain
            // `adapter` would mean the RecyclerView's own property.
            adapter = this@HelpUrlsFragment.adapter
        }
        // The screen view is tracked under the base event name without an item suffix.
        viewModel.tagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_MSP.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    override fun provideTitle() = ResourceIds2.helpUrlsTitle
}
