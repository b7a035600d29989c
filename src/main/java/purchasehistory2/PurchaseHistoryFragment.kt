/*
 * Shows the purchase history as a paged list and swaps the visible view groups to match loading,
 * content, empty and error states. onViewCreated attaches a HistoryAdapter and maps its refresh
 * load state to the show helpers. loadData feeds the view model's paging flow into that adapter,
 * and the header button runs it again.
 */
package purchasehistory2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.nfc.ui.BaseNavigationFragment
import app.resources3.R
import app.resources6.R as AppStringRes
import app.ticketing.ui.TicketingViewMessage
import app.ticketing.ui.createViewMessage
import app.ui.binding5.LoadingListBinding
import app.util.getDimenPixelOffset
import app.util.getDrawableFromFragment
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import hint.RoundedOutlineProviders
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseHistoryFragment : BaseNavigationFragment() {

    private lateinit var viewBinder: LoadingListBinding
    private lateinit var adapter: HistoryAdapter
    /**
     * Holds the current loadData collection, which is cancelled when a new one starts.
     */
    private var loadJob: Job? = null

    private val viewModel: PurchaseHistoryViewModel by viewModel()

    override fun provideTitle(): Int = R.string.pageTitle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): ConstraintLayout {
        viewBinder = LoadingListBinding.inflate(inflater, container, false)
        return viewBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before adapter is assigned, but launchWhenStarted holds the coroutine until
        // the view reaches STARTED, which comes after onViewCreated returns.
        loadData()
        adapter = HistoryAdapter()
        viewBinder.listView.adapter = adapter

        // Tied to the view lifecycle, so this collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Only the refresh state drives the screen, and append and prepend states for
                // later pages are ignored.
                when (val loadState = it.refresh) {
                    is LoadState.NotLoading -> {
                        showContentStatus()
                    }

                    LoadState.Loading -> {
                        showProgress(getString(R.string.loadingText))
                    }

                    is LoadState.Error -> {
                        // NoDataException counts as an empty history, network failures use the
                        // message built from the context, and any other error shows a generic
                        // alert with the app's error strings.
                        when (loadState.error) {
                            is NoDataException -> {
                                showEmptyContent()
                            }

                            is NetworkCallException -> {
                                requireContext().createViewMessage().apply {
                                    showError(this)
                                }
                            }

                            else -> {
                                TicketingViewMessage(
                                    getDrawableFromFragment(app.ui.R.drawable.ic_error_alert),
                                    getString(AppStringRes.string.errorTitle),
                                    getString(AppStringRes.string.errorMessage)
                                ).apply {
                                    showError(this)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Retries by restarting the whole collection through loadData.
        viewBinder.headerBinding.actionButton.setOnClickListener {
            loadData()
        }
        // Clipping makes the header's content follow the rounded outline sized by the cornerRadius
        // dimension.
        viewBinder.headerBinding.layout.clipToOutline = true
        viewBinder.headerBinding.layout.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(getDimenPixelOffset(R.dimen.cornerRadius))
    }

    /**
     * The previous job is cancelled before the new one is stored, so only the latest collection
     * feeds the adapter, and collectLatest abandons submitData of an older PagingData once a newer
     * one arrives.
     */
    private fun loadData() = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        viewModel.getHistoryFlow().collectLatest {
            adapter.submitData(it)
        }
    }.also { loadJob?.cancel(); loadJob = it }

    /**
     * Fills the header with the message's icon, title and text and makes it visible.
     */
    private fun showError(message: TicketingViewMessage) {
        viewBinder.loadingGroup.visibility = View.GONE
        viewBinder.errorGroup.visibility = View.GONE
        viewBinder.headerBinding.root.visibility = View.VISIBLE
        viewBinder.headerBinding.imageOne.setImageDrawable(message.icon)
        viewBinder.headerBinding.titleText.text = message.title
        viewBinder.headerBinding.subtitleText.text = message.message
    }

    private fun showContentStatus() {
        viewBinder.loadingGroup.visibility = View.GONE
        viewBinder.contentGroup.visibility = View.GONE
        viewBinder.footerLayout.visibility = View.VISIBLE
    }

    private fun showEmptyContent() {
        viewBinder.loadingGroup.visibility = View.GONE
        viewBinder.emptyGroup.visibility = View.GONE
        viewBinder.titleView.visibility = View.VISIBLE
    }

    /**
     * Shows the loading group, labelled with the given text, while a refresh runs.
     */
    private fun showProgress(message: String) {
        viewBinder.loadingGroup.visibility = View.VISIBLE
        viewBinder.labelView.text = message
        viewBinder.buttonGroup.visibility = View.GONE
    }

}
