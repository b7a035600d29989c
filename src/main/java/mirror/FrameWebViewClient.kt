/*
 * Routes link requests from both shouldOverrideUrlLoading overloads through one host-and-path
 * check. After each page load it restarts the mirror on the main thread once the SDK has loaded.
 * On renderer loss it tears the web view down and then calls its onRecover.
 */
package mirror

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.renlera.sdk.Renlera
import app.webview.RenleraWebView

internal class FrameWebViewClient(
    private val webView: RenleraWebView
) : WebViewClient() {

    /**
     * Stopping before starting gives the mirror a fresh session; any failure is logged as an
     * error.
     */
    private fun restartMirror(webView: RenleraWebView) {
        try {
            webView.mirror?.stop()
            webView.mirror?.start(null)
        } catch (e: Exception) {
            Logger.error("Core", "error while restarting mirror after reload", e)
        }
    }

    // Internal frame pages stay in the web view, every other link opens in an external activity
    private fun handleUrl(uri: Uri): Boolean {
        val host = uri.host?.lowercase()
        // Both conditions must hold: the host is the allowed domain, one of its subdomains or
        // localhost, and the path contains webview.html. Any other URL is handed to an external
        // viewer when an activity is available.
        if ((host == "acme.example" ||
                host?.endsWith(".acme.example") == true ||
                host == "localhost") &&
            uri.path?.contains("webview.html") == true
        ) return false
        Renlera.activitySet.firstOrNull()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (this.webView.sdkLoaded) {
            Handler(Looper.getMainLooper()).post { restartMirror(this.webView) }
        }
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail
    ): Boolean {
        if (view == this.webView) {
            Logger.error("Core", "Acme frame renderer gone")
            this.webView.inspect = false
            this.webView.mirror?.stop()
            this.webView.clearHitboxes()
            (this.webView.parent as? ViewGroup)?.removeView(this.webView)
            this.webView.onRecover()
        }
        // Returning true tells the platform the crash was handled, so the app process is not
        // killed.
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        return handleUrl(request.url)
    }

    /**
     * Older platform versions call this String overload instead of the request one.
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        return handleUrl(Uri.parse(url))
    }
}
