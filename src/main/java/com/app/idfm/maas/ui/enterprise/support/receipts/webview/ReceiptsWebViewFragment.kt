/*
 * Shows a web page inside a Compose screen, using a WebView that is created once and loads
 * viewModel.url. The page's permission requests are granted only when they come from the origin of
 * url or callbackUrl. Its file pickers go through FileUploadHelper and fileLauncher, and the
 * result comes back in onFileChooserResult. Any request to callbackUrl, or any request whose
 * Referer is callbackUrl, switches the view model into its loading state. The two exit actions
 * record a tracking event tagged with brandId, then go back to the support screen or to home.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import analytics.EventTracker
import analytics.event.TypedEvent
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.feature.modules.FeatureNavigation
import app.params.StringParam
import app.resources4.ColorIds
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.getColorFromFragment
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportFragment
import com.calberio.core.util.FileUploadHelper
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiptsWebViewFragment : ComposeFragment(), FileUploadHelper {

    /**
     * Pending WebView callback for the open file chooser; onFileChooserResult answers it at most
     * once and then sets it to null.
     */
    override var uploadMessage: ValueCallback<Array<Uri>>? = null
    override var tmpImageFileUri: Uri? = null

    private val viewModel: ReceiptsWebViewModel by viewModel()

    /**
     * One instance is kept and changed in place on each hasToolbar call, so every caller gets the
     * same object.
     */
    private val toolbarConfig = ToolbarConfig()

    @SuppressLint("ResourceType")
    override fun hasToolbar(): ToolbarConfig {
        toolbarConfig.apply {
            bgColor = getColorFromFragment(ColorIds.toolbarBackground)
            title = viewModel.supportName
            navigationClickListener = View.OnClickListener(::onToolbarBackClick)
        }
        return toolbarConfig
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val fileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFileChooserResult(it)
        }

    override fun getFileLauncher() = fileLauncher

    /**
     * Lazy, so createWebView can read it and the WebView gets the single client instance.
     */
    private val chromeClient by lazy {
        createChromeClient()
    }

    /**
     * Built on first access from SetContent or onBackPressed; createWebView calls requireContext,
     * so the fragment must be attached by then.
     */
    private val webView by lazy {
        createWebView()
    }

    @Composable
    override fun SetContent() {
        ReceiptsWebViewScreen(
            viewModel = viewModel,
            webView = webView,
            onBackToEnterpriseSupport = ::navigateBackToSupport,
            onBackToHome = ::navigateHome
        )
    }

    private fun navigateBackToSupport() {
        viewModel.sdkTagManager.track {
            trackBackToSupport(this)
        }

        // Looks up the back-stack position of EnterpriseSupportFragment and pops that depth from
        // the stack.
        val index = findNavController().findFragmentIndex(EnterpriseSupportFragment::class.java)
        findNavController().popBackStackDepth(index)
    }

    private fun trackBackToSupport(tracker: EventTracker) {
        tracker.trackBatchValue(ValueEvent.DEMAND_SUCCESS_BACK_AIDS) { sendBackToSupportEvent(this) }
    }

    private fun sendBackToSupportEvent(batch: TypedEvent) {
        // Replaces the event's tags with a single tag keyed by ValueEvent.MSP.value whose value is
        // brandId; sendBackToHomeEvent builds the same tag.
        batch.tags = listOf(StringParam(ValueEvent.MSP.value, viewModel.brandId))
    }

    private fun navigateHome() {
        viewModel.sdkTagManager.track {
            trackBackToHome(this)
        }

        // The back stack is cleared first, then the home fragment is opened by its fully qualified
        // class name.
        findNavController().clearBackStack()
        FeatureNavigation.navigateToFragment(
            findNavController(),
            "com.calberio.pribevio.ui.home.HomeFragment"
        )
    }

    private fun trackBackToHome(tracker: EventTracker) {
        tracker.trackBatchValue(ValueEvent.DEMAND_SUCCESS_BACK_HOME) { sendBackToHomeEvent(this) }
    }

    private fun sendBackToHomeEvent(batch: TypedEvent) {
        batch.tags = listOf(StringParam(ValueEvent.MSP.value, viewModel.brandId))
    }

    override fun onBackPressed(): Boolean {
        // While the page has history, back moves within the page and returns false; otherwise the
        // result of navigateBack is returned.
        return if (webView.canGoBack()) {
            webView.goBack()
            false
        } else {
            findNavController().navigateBack()
        }
    }

    override fun clearUploadMessage() {
        super<FileUploadHelper>.clearUploadMessage()
    }

    private fun createChromeClient() = object : WebChromeClient() {

        override fun onPermissionRequest(request: PermissionRequest) {
            // All requested resources are granted only for a matching origin; a null or unknown
            // origin is denied.
            if (isKnownOrigin(request.origin)) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // Runs FileUploadHelper's showFileChooser with this fragment as receiver, and returns
            // what it returns.
            return with(this@ReceiptsWebViewFragment) { showFileChooser(filePathCallback, fileChooserParams) }
        }
    }

    private fun onFileChooserResult(result: ActivityResult) {
        // With OK and an intent, the parsed URIs go to the callback. With OK and no intent, a
        // stored tmpImageFileUri is sent as a one-element array, and if there is none the callback
        // is dropped without being called. Any other result code goes to clearUploadMessage.
        if (result.resultCode == Activity.RESULT_OK) {
            // Check that the response is a good one
            val data = result.data
            if (data != null) {
                uploadMessage?.let { uploadMessage2 ->
                    uploadMessage2.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            result.resultCode,
                            data
                        )
                    )
                    uploadMessage = null
                    return
                }
            }

            // If there is no data, then we may have taken a photo
            tmpImageFileUri?.let { imageFileUri ->
                uploadMessage?.onReceiveValue(arrayOf(imageFileUri))
            }
            uploadMessage = null
        } else {
            // If result is not OK, it means that the user has not picked any file
            clearUploadMessage()
        }
    }

    /**
     * The view argument is ignored, and so is the Boolean that onBackPressed returns.
     */
    private fun onToolbarBackClick(view: View) {
        onBackPressed()
    }

    private fun isKnownOrigin(origin: Uri?): Boolean {
        if (origin == null) return false
        return listOf(viewModel.url, viewModel.callbackUrl).any { known ->
            val expected = Uri.parse(known)
            expected.host != null &&
                origin.scheme.equals(expected.scheme, ignoreCase = true) &&
                origin.host.equals(expected.host, ignoreCase = true) &&
                origin.port == expected.port
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "MissingPermission")
    private fun createWebView() = WebView(requireContext()).apply {
        webChromeClient = chromeClient
        // JavaScript and DOM storage are turned on for the loaded page.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        loadUrl(viewModel.url)
        webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // The callback match uses exact string equality, so the same URL with an extra
                // query or fragment does not trigger loading.
                val url = request?.url?.toString()
                val refererHeader = request?.requestHeaders?.get("Referer")
                // Reaching the callback URL, directly or as referer, starts the loading state
                if (url == viewModel.callbackUrl || refererHeader == viewModel.callbackUrl) {
                    viewModel.startLoading()
                }
                // Calling super means every request still loads normally; the override only
                // observes it.
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    companion object {

        /**
         * Keys under which newInstance stores its four string arguments in the fragment's Bundle.
         */
        private const val INTENT_BRAND_ID = "INTENT_BRAND_ID"
        private const val INTENT_SUPPORT_NAME = "INTENT_SUPPORT_NAME"
        private const val INTENT_URL = "INTENT_URL"
        private const val INTENT_CALLBACK_URL = "INTENT_CALLBACK_URL"

        fun newInstance(
            brandId: String,
            supportName: String,
            url: String,
            callbackUrl: String,
        ): ReceiptsWebViewFragment {
            return ReceiptsWebViewFragment()
                .apply {
                    arguments = bundleOf(
                        INTENT_BRAND_ID to brandId,
                        INTENT_SUPPORT_NAME to supportName,
                        INTENT_URL to url,
                        INTENT_CALLBACK_URL to callbackUrl
                    )
                }
        }
    }
}
