package webview

import android.os.Bundle
import androidx.annotation.StringRes
import app.util.bundleOf

/** The extras of the in-app web page (BaseContentWebViewActivity): the page's address and its toolbar title. */
object WebViewArgs {
    fun create(url: String, @StringRes titleRes: Int): Bundle = bundleOf(
        "INTENT_HTML" to url,
        "INTENT_TITLE" to titleRes,
    )
}
