/*
 * Runs the validation step of registration inside an embedded WebView that loads a registration
 * page from a string resource. configure starts the load, turns on wide viewport and JavaScript,
 * and installs a client that keeps every navigation inside the view. That client advances the
 * registration view model when a URL ends with the completion suffix. A chrome client drives the
 * progress bar, and both clients check that the fragment still has a view before touching the
 * binding.
 */
package com.calberio.authentication.ui.register.validate

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.calberio.authentication.R
import com.calberio.authentication.databinding.AuthenticationCreateWebFragmentBinding
import com.calberio.authentication.ui.register.RegisterBaseFragment
import com.calberio.authentication.ui.register.RegistrationStep
import com.ncapdevi.fragnav.ToolbarOptions

class WebFragment :
    RegisterBaseFragment<AuthenticationCreateWebFragmentBinding>(R.layout.authentication_create_web_fragment) {

    override fun getStep(): RegistrationStep {
        return RegistrationStep.VALIDATE
    }

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.let {
            configure(it)
        }
    }

    private fun configure(webView: WebView) {
        // If starting the load fails, a short generic error toast appears and setup continues, so
        // the settings and clients are still installed.
        try {
            webView.loadUrl(getString(R.string.registration_url))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), com.calberio.core.R.string.error_generic, Toast.LENGTH_SHORT).show()
        }

        // broader view port
        webView.settings.useWideViewPort = true
        // allow the app to execute javascript code;
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Each link is reloaded in this same WebView and true is returned, so no outside
                // browser takes over; the completion check runs after the load is requested.
                view.loadUrl(url)
                if (url.endsWith(getString(R.string.registration_completed_end_url))) viewModel.next()
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Callbacks can arrive after the fragment's view is gone, so the binding is
                // touched only while a view exists.
                if (this@WebFragment.view != null) {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (this@WebFragment.view != null) {
                    binding.progressBar.progress = newProgress
                    // At 100 percent the bar is hidden; onPageStarted shows it again for the next
                    // page.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }
}
