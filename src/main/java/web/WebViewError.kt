package web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

/**
 * Webページの読み込みエラーを表します。
 */
data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError,
)
