/*
 * Describes what a WebView should show: nothing, a URL with headers, a URL posted with a body, or
 * inline data. Unlike the data classes, PostUrl compares by reference.
 */
package web

sealed class WebContent {
    /**
     * Means no content is to be loaded.
     */
    object Empty : WebContent()

    /** [url] をWebViewに読み込む。 */
    data class LoadUrl(
        val url: String,
        val headers: Map<String, String>,
    ) : WebContent()

    /**
     * WebViewにポスト[postData]で [url] を読み込む。
     */
    class PostUrl(
        val url: String,
        val postData: ByteArray,
    ) : WebContent()

    /**
     * WebViewに [data] を読み込む。
     * [baseUrl] は相対URLの解決に使用されます。
     */
    data class Data(
        val data: String,
        val baseUrl: String?,
        val encoding: String,
        val mimeType: String?,
        val historyUrl: String?,
    ) : WebContent()
}
