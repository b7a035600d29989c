/*
 * Hosts a WebView that loads the SEPA signing page given in the SepaSignData argument. It watches
 * each URL for the OK, KO or cancel callback markers, and the webViewClient checks them through
 * handleUrl both when a navigation is intercepted and when a page starts. A match ends the flow by
 * popping two back-stack entries, showing a toast on failure or cancel. The refresh layout serves
 * only as a loading spinner, which is cleared when a page starts or progress reaches 100.
 * Downloads are passed to FileDownloader's download, and back presses step through web history
 * first.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.autoclear.newAutoCleared
import com.calberio.core.util.FileDownloader
import databinding.SignSepaWebviewFragmentBinding
import app.nfc.ui.BaseNavigationFragment
import app.util.ui.applyInsetsPadding
import logging.Logger2
import app.payment.SepaSignData
import app.resources3.ResourceIds2

class SignSepaWebviewFragment : BaseNavigationFragment(), FileDownloader {

    private var binding: SignSepaWebviewFragmentBinding by newAutoCleared()

    /**
     * This is lazy so the arguments are read on first use. It throws if the fragment was built
     * without the SepaSignData that newInstance stores.
     */
    private val signSepa: SepaSignData by lazy {
        requireArguments().getParcelable<SepaSignData>("INTENT_SIGN_SEPA")!!
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, so this is null only when there is no
     * arguments Bundle at all.
     */
    private val fragmentTitle: Int? by lazy {
        arguments?.getInt("FRAGMENT_TITLE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SignSepaWebviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipe-to-refresh is disabled, so the layout only shows its spinner while the page loads.
        binding.refreshLayout.isEnabled = false
        val webview = binding.webView
        webview.settings.javaScriptEnabled = true
        webview.settings.allowContentAccess = true
        webview.settings.allowFileAccess = true
        webview.settings.domStorageEnabled = true
        // Both clients are set before loadUrl below, so the first page load is already watched.
        webview.webChromeClient = chromeClient
        webview.webViewClient = webViewClient
        binding.refreshLayout.apply {
            isRefreshing = true
            setOnRefreshListener {
                webview.reload()
            }
            applyInsetsPadding()
        }
        webview.loadUrl(signSepa.url)
        // The content length argument is dropped; download receives the URL, MIME type, user agent
        // and Content-Disposition.
        webview.setDownloadListener { url: String, userAgent: String, contentDisposition: String, mimetype: String, _: Long ->
            download(
                webview.context,
                url,
                mimetype,
                userAgent,
                contentDisposition
            )
        }
    }

    /**
     * Returns false after a web history step; otherwise it returns whatever the nav controller's
     * back handling returns.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else {
            findNavController().handleBackPressed()
        }
    }

    /**
     * WebView callbacks can arrive after the view is destroyed or paused. Checking view first
     * avoids the exception viewLifecycleOwner throws when there is no view. If the view is not
     * resumed, the block is dropped, not deferred.
     */
    private fun runIfViewResumed(block: () -> Unit) {
        if (view != null) {
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                block()
            }
        }
    }

    private fun showErrorAndExit() {
        runIfViewResumed {
            Toast.makeText(requireContext(), ResourceIds2.sepaSignatureFailed, Toast.LENGTH_SHORT).show()
        }
        // The toast may be skipped when the view is not resumed, but the two-level pop always
        // happens.
        findNavController().popBackStackDepth(2)
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Returning true stops the WebView from loading a callback URL, while other URLs load
            // normally.
            return handleUrl(request.url.toString())
        }

        override fun onPageStarted(
            view: WebView?,
            url: String,
            favicon: Bitmap?
        ) {
            runIfViewResumed {
                binding.refreshLayout.isRefreshing = false
            }
            // loadUrl does not go through shouldOverrideUrlLoading, so page starts are checked
            // here as well; the returned boolean is ignored.
            handleUrl(url)
        }

        private fun handleUrl(url: String): Boolean {
            Logger2.d("shouldOverrideUrlLoading $url")
            // These are substring matches tested in order. A URL containing several markers is
            // treated as OK, and an OK URL that also contains errorCode is treated as a failure.
            when {
                url.contains(signSepa.callbackOk) -> {
                    Logger2.d("callbackOk")
                    if (url.contains("errorCode")) {
                        showErrorAndExit()
                    } else {
                        runIfViewResumed {
                            binding.webView.visibility = View.GONE
                        }
                        findNavController().popBackStackDepth(2)
                    }
                    return true
                }

                url.contains(signSepa.callbackKo) -> {
                    showErrorAndExit()
                    return true
                }

                // Cancel shows the same failure toast as KO and also pops two entries.
                url.contains(signSepa.callbackCancel) -> {
                    runIfViewResumed {
                        Toast.makeText(requireContext(), ResourceIds2.sepaSignatureFailed, Toast.LENGTH_SHORT).show()
                    }
                    findNavController().popBackStackDepth(2)
                    return true
                }

                else -> return false
            }
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // This is the same view-exists-and-resumed guard as runIfViewResumed, written inline.
            if (this@SignSepaWebviewFragment.view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.RESUMED
                )
            ) {
                // Earlier progress values leave the spinner running, so only a fully loaded page
                // stops it.
                if (newProgress == 100) {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun provideTitle(): Int {
        // Given getInt's default of 0, the base title is used only when there are no arguments.
        return fragmentTitle ?: super.provideTitle()
    }

    companion object {
        /**
         * This factory fills both argument keys that the fragment reads; title must be a string
         * resource id.
         */
        fun newInstance(
            signSepa: SepaSignData,
            @StringRes title: Int
        ) = SignSepaWebviewFragment().apply {
            arguments = bundleOf(
                "INTENT_SIGN_SEPA" to signSepa,
                "FRAGMENT_TITLE" to title
            )
        }
    }
}
