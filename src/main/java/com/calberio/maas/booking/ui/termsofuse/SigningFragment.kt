/*
 * Shows the signing page given by the url argument in a web view and leaves it once the page flow
 * reaches the redirect target. onCreateView inflates the binding, then onViewCreated configures
 * the web view and loads the url, so the clients are in place before the first page starts. The
 * toolbar starts with a fixed signing title and then follows each page's title.
 */
package com.calberio.maas.booking.ui.termsofuse

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import app.autoclear.argument
import app.autoclear.newAutoCleared
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.bottombar.popBack
import app.bottombar.updateToolbar
import app.maas.booking.StringResources
import app.ui.binding3.ScrollWebBinding

@Keep
class SigningFragment : NavFragment() {
    companion object {
        const val ARGS_URL = "url"
    }

    private var binding: ScrollWebBinding by newAutoCleared()
    private val url by argument<String>(ARGS_URL)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUp(webView: WebView) {
        webView.apply {
            // Wipes cache, history, form data and find matches so no state from an earlier page
            // load carries over.
            clearCache(true)
            clearHistory()
            clearFormData()
            clearMatches()
        }
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The redirect target is carried by the signing url given to the fragment
                val redirectUrl = Uri.parse(this@SigningFragment.url).getQueryParameter("redirect") ?: ""
                // For a signing url ending in sign?redirect=finish, a page starting at finish/ok
                // contains "finish", so the fragment pops back instead of loading it; without a
                // redirect parameter it never pops.
                if (redirectUrl.isNotEmpty() && (url ?: "").contains(redirectUrl)) {
                    findNavController().popBack()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }

        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title leaves the current toolbar title in place.
                title?.let {
                    findNavController().updateToolbar(ToolbarConfig(title = it))
                }
            }
        }
    }


    override fun hasToolbar(): ToolbarConfig? =
        ToolbarConfig(title = requireContext().getString(StringResources.signingTitle))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ScrollWebBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(binding.webView)
        // Loaded only after setUp so the redirect check sees the first page too.
        binding.webView.loadUrl(url)
    }

}
