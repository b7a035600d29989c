/*
 * Loads a URL in the WebView, sending addresses ending in ".pdf" (case-sensitive) to the embedded
 * Google Drive viewer.
 */
package app.util

import android.webkit.WebView

fun WebView.loadUrlOrPdf(url: String) {
    if (url.endsWith(".pdf")) {
        loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
    } else {
        loadUrl(url)
    }
}
