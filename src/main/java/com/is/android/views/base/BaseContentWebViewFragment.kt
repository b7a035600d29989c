package com.`is`.android.views.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.setFragmentResult
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.core.LinkOpener
import app.util.bundleOf
import org.koin.android.ext.android.inject

/**
 * A web page inside the app, the fragment form of [BaseContentWebViewActivity]: INTENT_HTML is the page's address,
 * INTENT_TITLE the toolbar title's string resource, OPEN_EXTERNAL hands the address to the browser instead.
 * INTENT_IS_DISMISSIBLE false marks the maintenance page, which MaintenanceChecker closes once the maintenance is over. With HAS_REQUEST the caller gets a
 * result under the key "HAS_REQUEST" when the page closes; a page reaching one of RETURN_URLS_LIST closes itself and
 * names that entry as BACK_FROM_URL in the result.
 */
class BaseContentWebViewFragment : NavFragment() {

    private val linkOpener: LinkOpener by inject()

    val isDismissible: Boolean
        get() = arguments?.getBoolean("INTENT_IS_DISMISSIBLE", true) ?: true

    private val hasRequest: Boolean
        get() = arguments?.getBoolean("HAS_REQUEST", false) ?: false

    private val returnUrls: List<String>
        get() = arguments?.getStringArrayList("RETURN_URLS_LIST").orEmpty()

    /** The return URL the page reached, once it has. */
    private var backFromUrl: String? = null
    private var resultSent = false

    override fun hasToolbar(): ToolbarConfig {
        val titleRes = arguments?.getInt("INTENT_TITLE", 0) ?: 0
        return ToolbarConfig(title = if (titleRes != 0) getString(titleRes) else null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                val reached = returnUrls.firstOrNull { url.contains(it) }
                if (reached != null && backFromUrl == null) {
                    backFromUrl = reached
                    findNavController().navigateBack()
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                progressBar.progress = progress
                if (progress == 100) progressBar.visibility = View.GONE
            }
        }
        return FrameLayout(context).apply {
            addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("INTENT_HTML")
        if (url.isNullOrEmpty()) return
        if (arguments?.getBoolean("OPEN_EXTERNAL", false) == true) {
            linkOpener.openLink(requireContext(), url)
            findNavController().navigateBack()
        } else {
            ((view as ViewGroup).getChildAt(0) as WebView).loadUrl(url)
        }
    }

    override fun onDestroy() {
        if (hasRequest && !resultSent && isRemoving) {
            resultSent = true
            setFragmentResult("HAS_REQUEST", bundleOf("BACK_FROM_URL" to backFromUrl))
        }
        super.onDestroy()
    }
}
