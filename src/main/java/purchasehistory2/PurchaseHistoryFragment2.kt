/*
 * Shows the user's purchase history as a paged list and switches the screen between loading,
 * content, empty and error states based on the adapter's refresh load state. Tapping an entry goes
 * through a storage permission check below API 29 before the view model is asked to download its
 * invoice, and the resulting URI is opened in a PDF viewer. View model streams also drive a
 * download progress message, an error dialog, and navigation to login when the view model reports
 * the user is not logged in. A result from the login screen makes this screen navigate back.
 */
package purchasehistory2

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.alerts3.showBrandedDialogOrDefault
import app.certificate.DownloadCertificateFragment
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule
import app.nfc.ui.BaseNavigationFragment
import app.resources3.R
import app.ticketing.error.ValidationException
import app.ticketing.ui.TicketingViewMessage
import app.ticketing.ui.createViewMessage
import app.ui.binding5.ListScreenBinding2
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.getDimenPixelOffset
import app.util.getDrawableFromFragment
import app.util.isPermissionGranted
import design.compose.common.AppIconRes
import hint.RoundedOutlineProviders
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchasehistory.PurchaseHistoryEntry
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Serves as both the fragment result key this screen listens on and the argument key passed to the
 * login screen.
 */
private const val PURCHASE_HISTORY_LOGIN_REQUEST_KEY = "REQUEST_LOGIN"

internal class PurchaseHistoryFragment2 : BaseNavigationFragment() {

    val viewModel: PurchaseHistoryViewModel2 by viewModel()

    override fun provideTitle(): Int {
        return R.string.history_screen_title
    }

    /**
     * Assigned in onCreateView; every show* method writes through it, so they must only run while
     * the view exists.
     */
    private lateinit var viewBinding: ListScreenBinding2

    private lateinit var adapter: InvoiceAdapter

    /**
     * Keeps the latest page collection so that a retry cancels it instead of leaving two
     * collectors submitting to the adapter.
     */
    private var loadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        viewBinding = ListScreenBinding2.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadData()

        // Every invoice tap in the list is routed through the permission check rather than
        // straight to the download.
        adapter = InvoiceAdapter(::checkPermissionDownloadInvoice)

        viewBinding.recyclerView.adapter = adapter

        viewBinding.listLayout.applyNavBarPadding()

        viewBinding.bottomButton.setOnClickListener {
            navigateToDestination()
        }

        // Only the refresh state changes the screen, so append or prepend failures leave the list
        // as it is; collectLatest drops a pending update when a newer load state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadState ->
                when (val refresh = loadState.refresh) {
                    is LoadState.NotLoading -> showHistoryContent()

                    LoadState.Loading -> showProgressWithMessage(getString(R.string.ticketing_loading_load_data_message))

                    is LoadState.Error -> {
                        // A missing-data error is shown as an empty list, and a network error as a
                        // generic message whose default button reloads.
                        when (val throwable = refresh.error) {
                            is NoDataException -> showEmptyState()

                            is NetworkCallException -> showErrorState(requireContext().createViewMessage())

                            is ValidationException -> {
                                // A validation error gets an OK button that leaves the screen
                                // instead of retrying, since reloading would not change the
                                // outcome.
                                showErrorState(
                                    message = TicketingViewMessage(
                                        icon = getDrawableFromFragment(this@PurchaseHistoryFragment2, AppIconRes.error),
                                        title = getString(R.string.ticketing_unknown_error_tcl_title),
                                        message = getString(R.string.ticketing_unknown_error_tcl_body),
                                    ),
                                    retry = android.R.string.ok,
                                ) {
                                    findNavController().navigateBack()
                                }
                            }

                            else -> {
                                // Any other failure uses the default retry label and handler, so
                                // the button reloads the pages.
                                showErrorState(
                                    message = TicketingViewMessage(
                                        icon = getDrawableFromFragment(this@PurchaseHistoryFragment2, AppIconRes.error),
                                        title = getString(app.resources6.R.string.art_unknown_error_title),
                                        message = getString(app.resources6.R.string.art_impossible_error_body),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

        viewModel.invoiceUri.observeEvent(viewLifecycleOwner) { uri ->
            openPdf(uri)
        }

        viewModel.invoiceError.observeEvent(viewLifecycleOwner) {
            showDialogError()
        }

        // While a download runs a progress message replaces the list; when it ends the list is
        // shown again, overriding any empty or error state that was visible before.
        viewModel.downloading.observe(viewLifecycleOwner) { isDownloading ->
            handleLoadingState(isDownloading)
        }

        viewBinding.header.layout.run {

            // Clipping to the rounded outline keeps the header card's children inside its corner
            // radius.
            clipToOutline = true

            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                getDimenPixelOffset(R.dimen.card_corner_radius),
            )
        }

        // When the login screen answers, this screen closes rather than reloading its data.
        setFragmentResultListener(PURCHASE_HISTORY_LOGIN_REQUEST_KEY) { _, _ ->
            findNavController().navigateBack()
        }

        // A false value sends the user to login; true does nothing.
        viewModel.downloadingStateLive.observeEvent(viewLifecycleOwner) { isLoggedIn ->
            navigateToLoginIfNeeded(isLoggedIn)
        }
    }

    /**
     * launchWhenCreated starts collecting at once here, since the view is already created, and
     * collectLatest replaces any PagingData still being submitted. The new job replaces loadJob
     * after the old one is cancelled.
     */
    private fun loadData(): Job {
        return viewLifecycleOwner
            .lifecycleScope
            .launchWhenCreated {
                viewModel
                    .historyPages
                    .collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
            }
            .also { loadJob?.cancel(); loadJob = it }
    }

    private fun openPdf(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // Assigning flags lets the viewer app read the URI and clears any other flags on the
            // intent.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        // If no installed app can open a PDF, the same generic error dialog as a failed download
        // is shown.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showDialogError()
        }
    }

    private fun showDialogError() {
        // Nothing is shown if the fragment is no longer attached to a context.
        context?.showBrandedDialogOrDefault(
            imageRes = app.resources4.R.drawable.ic_dialog_error,
            title = getString(app.resources6.R.string.art_unknown_error_title),
            body = getString(app.resources6.R.string.art_impossible_error_body),
            primaryActionRes = R.string.dialog_positive_button,
        )
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            showProgressWithMessage(getString(R.string.invoice_download_in_progress))
        } else {
            showHistoryContent()
        }
    }

    /**
     * The boolean stored under the request key is passed to the authentication screen together
     * with the fragment info built by AuthenticationModule.
     */
    private fun navigateToLoginIfNeeded(loggedIn: Boolean) {
        if (!loggedIn) {
            findNavController().navigateToClassWithArgs(
                AuthenticationModule.createFragmentInfo(requireContext()),
                bundleOf(PURCHASE_HISTORY_LOGIN_REQUEST_KEY to true),
            )
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // Only reached after a denied-then-requested permission; pendingItem holds the entry
            // the user tapped unless the screen was recreated meanwhile.
            pendingItem?.let { downloadInvoice(it) }
        } else {
            // A refusal explains that storage permission is required and leaves pendingItem set
            // until the next tap overwrites it.
            context?.showBrandedDialogOrDefault(
                imageRes = app.resources4.R.drawable.ic_dialog_error,
                title = getString(app.resources6.R.string.art_unknown_error_title),
                body = getString(R.string.storage_permission_denied),
                primaryActionRes = R.string.dialog_positive_button,
            )
        }
    }

    private var pendingItem: PurchaseHistoryEntry? = null

    /**
     * For example, on API 28 without the permission, the entry is stored in pendingItem and the
     * system prompt is shown; the answer comes back through onPermissionResult. On API 29 or
     * higher the download starts at once.
     */
    fun checkPermissionDownloadInvoice(item: PurchaseHistoryEntry) {
        // Below API 29 the invoice can only be saved with the storage permission.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            requireActivity().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            downloadInvoice(item)
            return
        }

        pendingItem = item

        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    fun downloadInvoice(item: PurchaseHistoryEntry) {
        // The view model receives both the activity and the context; its outcome comes back
        // through invoiceUri, invoiceError and downloading.
        viewModel.downloadInvoice(
            activity = requireActivity(),
            context = requireContext(),
            item = item,
        )
    }

    fun navigateToDestination() {
        // The bottom button opens the certificate download screen.
        findNavController()
            .navigateTo(DownloadCertificateFragment())
    }

    /**
     * By default the action button reads "retry" and reloads the pages; callers can swap both the
     * label and the action, as the validation error does.
     */
    fun showErrorState(
        message: TicketingViewMessage,
        @StringRes retry: Int = app.resources6.R.string.art_retry,
        retryHandler: () -> Unit = ::retryLoadData,
    ) {
        viewBinding.loadingGroup.isVisible = false
        viewBinding.emptyText.isVisible = false
        viewBinding.listLayout.isVisible = false
        viewBinding.header.root.isVisible = true
        viewBinding.header.imageOne.setImageDrawable(message.icon)
        viewBinding.header.titleText.text = message.title
        viewBinding.header.subtitleText.text = message.message
        viewBinding.header.actionButton.text = getString(retry)
        // Each call replaces the previous listener, so only the most recent error's action runs.
        viewBinding.header.actionButton.setOnClickListener {
            retryHandler()
        }
    }

    /**
     * Used for both the initial page load and invoice downloads, with different messages.
     */
    private fun showProgressWithMessage(message: String) {
        viewBinding.run {
            loadingGroup.isVisible = true
            loadingMessage.text = message
            emptyText.isVisible = false
            listLayout.isVisible = false
            header.root.isVisible = false
        }
    }

    private fun showEmptyState() {
        viewBinding.run {
            loadingGroup.isVisible = false
            listLayout.isVisible = false
            header.root.isVisible = false
            emptyText.isVisible = true
        }
    }

    private fun showHistoryContent() {
        viewBinding.run {
            loadingGroup.isVisible = false
            emptyText.isVisible = false
            listLayout.isVisible = true
            header.root.isVisible = false
        }
    }

    private fun retryLoadData() {
        // Restarting the collection cancels the previous one through loadJob.
        loadData()
    }
}
