package server

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.config3.AppScreen
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf

/**
 * The web engine's part for the start command (a stand-in: Robolectric's WebView loads and draws nothing). The page
 * that the app loads in a web view from this machine's stub server (the payment provider's page, a mobility provider's sign-in page) is fetched and its
 * load told to the app's clients as an engine does (page started, progress 100, page finished); `click:TEXT` follows
 * the shown page's link TEXT, which the app's WebViewClient may take (shouldOverrideUrlLoading) before it loads. No
 * script runs and nothing is drawn: the report prints the page's text, or that of the HTML the app loads into a web
 * view itself (loadData, loadDataWithBaseURL: a news article's body). Pages elsewhere are not loaded.
 */
object WebRenderer {

    private class Page(val url: String, val html: String)

    private val pages = WeakHashMap<WebView, Page>()
    private val link = Regex("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.DOT_MATCHES_ALL)

    private fun webViews(activity: Activity): List<WebView> =
        AppScreen.windows(activity).flatMap(AppScreen::views).filterIsInstance<WebView>()

    /** Loads the address each web view was last asked for, once. */
    fun loadPages(activity: Activity) {
        webViews(activity).forEach { view ->
            val url = shadowOf(view).lastLoadedUrl ?: return@forEach
            if (pages[view]?.url != url) load(view, url)
        }
    }

    private fun load(view: WebView, url: String) {
        if (Uri.parse(url).host !in setOf("localhost", "127.0.0.1")) return
        val client = shadowOf(view).webViewClient
        client?.onPageStarted(view, url, null)
        val html = (URL(url).openConnection() as HttpURLConnection).run {
            (if (responseCode < 400) inputStream else errorStream).bufferedReader().use { it.readText() }
        }
        pages[view] = Page(url, html)
        shadowOf(view).webChromeClient?.onProgressChanged(view, 100)
        client?.onPageFinished(view, url)
        AppScreen.idle()
    }

    /**
     * Follows the link [text] of a shown web view's page: the app's client takes it, or the view is asked to load it
     * (loadPages loads it after the step).
     */
    fun click(activity: Activity, text: String): Boolean {
        for (view in webViews(activity).filter { it.isShown }) {
            val page = pages[view] ?: continue
            val href = link.findAll(page.html).firstOrNull { text(it.groupValues[2]) == text }?.groupValues?.get(1) ?: continue
            val url = java.net.URI(page.url).resolve(href.replace("&amp;", "&")).toString()
            val request = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, request) != true) view.loadUrl(url)
            AppScreen.idle()
            return true
        }
        return false
    }

    /** The text of each shown web view's page: the stub server's, else the HTML the app loaded into it itself. */
    fun describe(activity: Activity): String = webViews(activity).filter { it.isShown }.mapNotNull { pages[it] ?: ownPage(it) }
        .joinToString("") { "== web page ${it.url}\n  ${text(it.html)}\n" }

    /** The HTML the app handed the view (loadDataWithBaseURL, loadData), its base address as its address. */
    private fun ownPage(view: WebView): Page? {
        val withBase = shadowOf(view).lastLoadDataWithBaseURL
        return Page(withBase?.baseUrl ?: "(data)", withBase?.data ?: shadowOf(view).lastLoadData?.data ?: return null)
    }

    private fun text(html: String) = html.replace(Regex("<(script|style)\\b.*?</\\1>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)), " ")
        .replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
}
