/*
 * Hosts a WebView that runs a provider's login flow and turns its redirects into app actions.
 * Fragment arguments supply the start URL, the redirect, signup and interruption URLs, the
 * provider id and the verifier code. onViewCreated clears cookies, sets up the WebView and hands
 * the start URL to the view model, whose initialUrl event, observed in registerUI, does the actual
 * load with optional auth headers. Every navigation goes through localShouldOverrideUrlLoading,
 * which extracts the authorization code and calls sendToken, selects the operator, closes the
 * screen or loads the URL itself. View model events then show result dialogs, record tracking and
 * navigate back.
 */
package com.calberio.maas.ui.services

import app.alerts3.AlertDialogs
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import app.ui.binding3.WebRefreshBinding
import com.calberio.core.util.BaseBindingFragment
import com.calberio.core.util.FileUploadHelper
import app.core.result.observeEvent
import app.util.ui.applyInsetsPadding
import logging.Logger2
import app.bottombar.SearchIconProvider
import app.bottombar.ToolbarConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.params.StringParam
import app.resources6.StringIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf

@Keep
class ServicesWebViewFragment :
    BaseBindingFragment<WebRefreshBinding, ServicesWebViewViewModel>(),
    FileUploadHelper {
    /**
     * Read lazily, so the fragment must have arguments with a String under INTENT_PROVIDER_ID by
     * the time tracking first touches it.
     */
    private val operatorId: String by StringArgumentDelegate(INTENT_PROVIDER_ID)
    /**
     * Null when the caller passed no title resource.
     */
    private val succesfulLinkTitleResId: Int? by IntArgumentDelegate(
        INTENT_SUCCESSFUL_LINK_TITLE
    )

    override val viewModel: ServicesWebViewViewModel by viewModel()

    /**
     * Pending WebView file-chooser callback and the temporary image URI, both consumed by
     * fileLauncher.
     */
    override var uploadMessage: ValueCallback<Array<Uri>>? = null
    override var tmpImageFileUri: Uri? = null

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * result API requires.
     */
    private val fileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // With a result Intent the chosen files are parsed from it; without one the result
                // falls back to tmpImageFileUri.
                val data: Intent? = result.data
                uploadMessage?.let {
                    if (data != null) {
                        it.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                result.resultCode,
                                data
                            )
                        )
                        // Cleared so a later result cannot reuse the callback once it has been
                        // answered.
                        uploadMessage = null
                    } else {
                        // If tmpImageFileUri is also null, the callback gets no value, but
                        // uploadMessage is still cleared.
                        tmpImageFileUri?.let { tmpUri ->
                            uploadMessage?.onReceiveValue(arrayOf(tmpUri))
                        }
                        uploadMessage = null
                    }
                }
            } else {
                clearUploadMessage()
            }
        }

    private val paulAlerts: AlertDialogs by inject()

    override fun hasToolbar(): ToolbarConfig {
        // The toolbar's navigation button goes through onBackPressed, so leaving that way also
        // records the cancel event.
        return ToolbarConfig(
            title = getString(StringIds2.webViewTitle),
            navigationClickListener = { onBackPressed() },
            navigationIcon = webViewToolbarProvider.resolveIconRes(requireContext()),
        )
    }

    override fun onBackPressed(): Boolean {
        // Every back navigation records an association-cancelled event tagged with the operator id
        // before leaving.
        viewModel.tagManager.track {
            operatorId.let {
                trackBatchEvent(ValueEvent.MSP_ASSOCIATE_CANCELLED.value) {
                    tags = listOf(
                        StringParam(
                            ValueEvent.MSP.value,
                            it
                        )
                    )
                }
            }
        }
        findNavController().navigateBack()
        return false
    }

    private val webViewToolbarProvider: SearchIconProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            WebRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleanup web cookies.
        val cookieManager = CookieManager.getInstance()
        // Removes the cookies and flushes the store, so the page opens without a previous session.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        viewModel.tagManager.track(ContactUsAltetroRefillEvent.SERVICES_MSP_AUTH.value + operatorId) {
            configureSolraren {}
            configureMatomo {}
        }

        val webView = binding.webView
        webView.settings.apply {
            // JavaScript, DOM storage and content/file access are enabled for the provider's login
            // page.
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            domStorageEnabled = true
        }
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient

        val swipeLayout = binding.refreshLayout
        // The spinner shows before anything loads; onProgressChanged turns it off at 100 percent.
        swipeLayout.isRefreshing = true
        swipeLayout.setOnRefreshListener {
            webView.reload()
        }
        swipeLayout.applyInsetsPadding()

        val url = requireArguments().getString(INTENT_URL)
        if (url != null) {
            // Only hands the URL to the view model; the load itself happens when initialUrl fires
            // in registerUI.
            viewModel.setInitialUrl(url, requireArguments().getBoolean(INTENT_IS_EXTERNAL))
        }
    }

    override fun getFileLauncher(): ActivityResultLauncher<Intent> = fileLauncher

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            // With no attached context no dialog can be shown, so the request is denied at once.
            val context = this@ServicesWebViewFragment.context
            if (context == null) {
                request.deny()
                return
            }
            // Asks the user: OK grants every requested resource, while Cancel or dismissing the
            // dialog denies them.
            AlertDialog.Builder(context)
                .setTitle(request.origin.host ?: request.origin.toString())
                .setMessage(request.resources.joinToString("\n"))
                .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                .setOnCancelListener { request.deny() }
                .show()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            view?.let {
                // The view check must come first, because viewLifecycleOwner throws while the
                // fragment has no view; progress updates are ignored unless the view is resumed.
                if (this@ServicesWebViewFragment.view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    binding.refreshLayout.isRefreshing = (newProgress != 100)
                }
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true tells the WebView the fragment owns filePathCallback and will answer
            // it.
            this@ServicesWebViewFragment.showFileChooser(filePathCallback, fileChooserParams)
            return true
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            view?.let {
                if (this@ServicesWebViewFragment.view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    binding.refreshLayout.isRefreshing = true
                }
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Always returns true, so the WebView never loads a URL on its own; the local method
            // loads it when needed.
            return localShouldOverrideUrlLoading(view, request.url.toString())
        }
    }

    private fun localShouldOverrideUrlLoading(view: WebView, urlParam: String): Boolean {
        // Every intercepted navigation requires a redirect URL argument.
        val redirectUri = requireArguments().getString(INTENT_REDIRECT_URL)!!
        val ctaId = requireArguments().getString(INTENT_SIGNUP_URL)
        val interruptionRedirectUri = requireArguments().getString(INTENT_INTERRUPTION_URL)

        var url = urlParam

        // A URL containing the interruption URL closes the screen without loading.
        if (!interruptionRedirectUri.isNullOrEmpty() && url.contains(interruptionRedirectUri)) {
            findNavController().navigateBack()
            return true
        }

        if (url.contains(redirectUri)) {
            try {
                // The code may come after a '#' instead of a '?', turn it into a query.
                if (url[redirectUri.length] == '#') {
                    url = url.replaceRange(redirectUri.length, redirectUri.length + 1, "?").toString()
                }

                val uri = Uri.parse(url)
                // getQueryParameter already decodes the code. When the "code" parameter is absent,
                // it returns null and requireNotNull throws, falling through to the catch.
                val code = requireNotNull(uri.getQueryParameter("code"))

                val providerId = requireArguments().getString(INTENT_PROVIDER_ID)!!
                viewModel.sendToken(providerId, code, requireArguments().getString(INTENT_VERIFIER_CODE))
            } catch (e: Exception) {
                // On any failure, such as a missing code, the URL is loaded normally instead.
                Logger2.error(e)
                view.loadUrl(url)
            }
        } else if (ctaId != null && url.contains(ctaId.takeLast(10))) {
            val providerId = requireArguments().getString(INTENT_PROVIDER_ID)!!
            viewModel.selectOperator(providerId)
        } else {
            view.loadUrl(url)
        }
        return true
    }

    override fun ServicesWebViewViewModel.registerUI() {
        // The authorization and session headers are sent only when the event carries a token;
        // otherwise the URL loads with no extra headers.
        initialUrl.observeEvent(viewLifecycleOwner) { (url, token) ->
            val additionalHeaders = hashMapOf<String, String>()
            token?.apply {
                additionalHeaders["Authorization"] = token
                additionalHeaders["Application-Id"] = viewModel.getUserSessionToken()
            }

            binding.webView.loadUrl(url, additionalHeaders)
        }

        brandOperator.observeEvent(viewLifecycleOwner) {
            // On confirmation, the empty LOGGED_IN_RESULT result lets the previous screen react
            // before this one closes.
            paulAlerts.showLinkToServicesSuccess(it, requireContext(), succesfulLinkTitleResId,
                positiveBlock = {
                    setFragmentResult("LOGGED_IN_RESULT", bundleOf())
                    findNavController().navigateBack()
                },
                negativeBlock = {}
            )
        }

        selectedOperator.observeEvent(viewLifecycleOwner) {
            paulAlerts.showOperatorAlert(it, requireContext(), {
                findNavController().navigateBack()
            }, {})
            viewModel.tagManager.track {
                trackBatchEvent(ValueEvent.SUBSCRIPTION.value) {
                    // The subscription event is tagged with the operator id only when an operator
                    // is present.
                    it?.let {
                        tags = listOf(
                            StringParam(
                                ValueEvent.MSP.value, it.id
                            )
                        )
                    }
                }
                createSolrarenEvent(ContactUsAltetroRefillEvent.AUTHENT_VALIDATION_PENDING.value) {}
                createMatomoEvent(ContactUsAltetroRefillEvent.AUTHENT_VALIDATION_PENDING.value) {}
            }
        }

        // Every linkStatus event is handled as a login error: it is tracked, then an OK alert
        // closes the screen.
        linkStatus.observeEvent(viewLifecycleOwner) {
            viewModel.tagManager.track(ContactUsAltetroRefillEvent.AUTHENT_LOGIN_ERROR.value) {
                configureSolraren {}
                configureMatomo {}
            }
            paulAlerts.showOkAlert(requireContext()) {
                findNavController().navigateBack()
            }
        }
    }

    companion object {
        /**
         * Argument keys that callers use when building this fragment's bundle.
         */
        const val INTENT_URL = "INTENT_URL"
        const val INTENT_REDIRECT_URL = "INTENT_REDIRECT_URL"
        const val INTENT_PROVIDER_ID = "INTENT_PROVIDER_ID"
        const val INTENT_VERIFIER_CODE = "INTENT_VERIFIER_CODE"
        const val INTENT_SUCCESSFUL_LINK_TITLE = "INTENT_SUCCESSFUL_LINK_TITLE"
        const val INTENT_SIGNUP_URL = "INTENT_SIGNUP_URL"
        private const val INTENT_INTERRUPTION_URL = "INTENT_INTERRUPTION_URL"
        const val INTENT_IS_EXTERNAL = "INTENT_IS_EXTERNAL"
    }
}
