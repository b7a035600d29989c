/*
 * Shows a page given by URL in a WebView and reacts to payment result pages while it is open.
 * urlToLoad reads the "INTENT_URL" argument lazily on first use. onViewCreated clears cookies,
 * records one of three events chosen by comparing that URL with the contact and FAQ resource
 * strings, and then calls loadUrl, which sets up the WebView and loads the page. The WebView
 * client passes each requested navigation to checkRedirectUrl, which can tag the result and leave
 * the screen. The chrome client drives the progress bar and reveals the page at 100 percent. The
 * back action walks web history before it leaves the fragment.
 */
package com.`is`.android.billetique.nfc.ticketing.obbeza.webviews

import analytics.FeedbackTracker
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.autoclear.PropertyDelegateProvider
import app.autoclear.newAutoCleared
import app.nfc.ui.BaseNavigationFragment
import app.params.StringParam
import app.resources3.ResourceIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.loadUrlOrPdf
import com.`is`.android.billetique.nfc.databinding.ObbezaWebViewFragmentBinding
import org.koin.android.ext.android.inject
import kotlin.reflect.KProperty

class ObbezaWebViewFragment : BaseNavigationFragment() {
    var binding by newAutoCleared<ObbezaWebViewFragmentBinding>()

    /**
     * The value is computed on first access and then reused. With no arguments it throws
     * IllegalStateException, and a missing key or a non-String value makes the cast throw.
     */
    val urlToLoad: String by object : PropertyDelegateProvider<Any?, String> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> = lazy {
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            arguments.get("INTENT_URL") as String
        }
    }

    private val sdkTagManager: FeedbackTracker by inject()

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Callbacks can arrive after the view is gone, so the binding is only touched while a
            // view exists.
            if (this@ObbezaWebViewFragment.view != null) binding.obbezaWebviewProgress.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL returns false and the WebView loads normally. Otherwise
            // checkRedirectUrl decides whether to block the load.
            return request?.url?.let {
                checkRedirectUrl(url = it.toString())
            } ?: false
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (this@ObbezaWebViewFragment.view != null) {
                binding.obbezaWebviewProgress.progress = newProgress
                // The web view is made visible only here, after the progress bar reaches 100 and
                // is hidden.
                if (newProgress == 100) {
                    binding.obbezaWebviewProgress.visibility = View.GONE
                    binding.obbezaWebView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Takes the toolbar from super and points its navigation icon at onBackPressed, so the toolbar
     * arrow also steps back through web history.
     */
    override fun hasToolbar() = super.hasToolbar()?.also {
        it.navigationClickListener = View.OnClickListener {
            onBackPressed()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes all cookies with no callback and flushes the store before any page loads.
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        // Compares the URL with each resource string in turn. A match with the contact string
        // records the contact event, a match with the FAQ string records the FAQ event, and any
        // other URL records BUY_OBBEZA.
        when (urlToLoad) {
            requireContext().resources.getString(ResourceIds2.obbezaContactUrl) -> {
                sdkTagManager.trackWithEvent(
                    eventName = ContactUsAltetroRefillEvent.MAAS_CONTACT_US.value + ValueEvent.OBBEZA,
                    platformTagScope = {
                        configureSolraren {}
                        configureMatomo {}
                    }
                )
            }
            requireContext().resources.getString(ResourceIds2.obbezaFaqUrl) -> {
                sdkTagManager.trackWithEvent(
                    eventName = ContactUsAltetroRefillEvent.MAAS_FAQ_MSP.value + ValueEvent.OBBEZA,
                    platformTagScope = {
                        configureSolraren {}
                        configureMatomo {}
                    }
                )
            }
            else -> {
                sdkTagManager.trackWithEvent(
                    eventName = ContactUsAltetroRefillEvent.BUY_OBBEZA.value,
                    platformTagScope = {
                        configureSolraren { }
                        configureMatomo { }
                    }
                )
            }
        }
        // Loads after tracking, so the event is recorded before the first page request.
        loadUrl()
    }

    override fun provideTitle() = ResourceIds2.obbezaTitle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ObbezaWebViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun loadUrl() {
        with(binding.obbezaWebView) {
            // The WebView is configured even when the URL is empty.
            setUp()
        }
        // An empty URL leaves the configured WebView blank.
        if (urlToLoad.isNotEmpty()) {
            binding.obbezaWebView.loadUrlOrPdf(urlToLoad)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun WebView.setUp() {
        // Clears the cache, history, form data and find matches, and turns caching off, so each
        // opening starts without stored state. It also enables JavaScript and DOM storage, and
        // attaches both clients.
        clearCache(true)
        clearHistory()
        clearFormData()
        clearMatches()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webViewClient = mWebViewClient
        webChromeClient = mWebChromeClient
    }

    // Payment result pages: success keeps loading, exit and failure leave the screen
    private fun checkRedirectUrl(url: String): Boolean {
        // The checks run in order, so a URL containing both the success and exit strings counts as
        // success. Returning true stops the WebView loading the URL, and returning false lets it
        // load.
        when {
            url.contains(getString(ResourceIds2.obbezaPaymentSuccessUrl)) -> {
                tagEvent(ValueEvent.PAYMENT_MSP_SUCCESS)
                return false
            }
            url.contains(getString(ResourceIds2.obbezaPaymentExitUrl)) -> {
                findNavController().navigateBack()
                return true
            }
            url.contains(getString(ResourceIds2.obbezaPaymentFailureUrl)) -> {
                tagEvent(ValueEvent.PAYMENT_MSP_FAILURE)
                findNavController().navigateBack()
                return true
            }
        }
        return false
    }

    /**
     * With web history it goes back one page and returns false. Without history it returns
     * whatever navigateBack returns. After visiting two pages, the first press goes back to the
     * first page.
     */
    override fun onBackPressed() =
        if (binding.obbezaWebView.canGoBack()) {
            binding.obbezaWebView.goBack()
            false
        } else {
            findNavController().navigateBack()
        }

    /**
     * Records the given result event with an MSP parameter whose value is OBBEZA, through
     * trackBatchDefault.
     */
    private fun tagEvent(event: ValueEvent) {
        // Each payment result event is tagged with the MSP and OBBEZA value pair.
        sdkTagManager.trackWithEvent(
            eventName = event.value,
            platformTagScope = {
                trackBatchDefault {
                    tags = listOf(StringParam(ValueEvent.MSP.value, ValueEvent.OBBEZA.value))
                }
            }
        )
    }

    companion object {}
}
