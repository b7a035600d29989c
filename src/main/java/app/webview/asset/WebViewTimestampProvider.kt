/*
 * Implements PageLoadTimer by returning the timestamp that this instance's own SystemClock reports
 * for the given WebView.
 */
package app.webview.asset

import android.webkit.WebView
import app.system.SystemClock

internal class WebViewTimestampProvider : PageLoadTimer {

    private val nativeHelper = SystemClock()

    override fun measure(webView: WebView) = nativeHelper.getTimestamp(webView)
}
