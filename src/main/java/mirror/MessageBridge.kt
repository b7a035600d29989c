/*
 * Exposes postMessage to page JavaScript, which calls it off the UI thread, and forwards each
 * message to the web view's handleMessage on the main thread.
 */
package mirror

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import app.webview.RenleraWebView

internal class MessageBridge(private val webView: RenleraWebView) {
    private fun dispatchMessage(webView: RenleraWebView, message: String) {
        webView.handleMessage(message)
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post { dispatchMessage(webView, message) }
    }
}
