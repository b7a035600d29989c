/*
 * Shows a document URL: one ending in .pdf, case-sensitive, opens in-app in PDFViewerFragment
 * through the fragnav controller; any other opens in a Custom Tab showing the title without
 * sharing.
 */
package com.calberio.core.util.extensions

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.calberio.core.util.pdf.PDFViewerFragment
import com.ncapdevi.fragnav.findNavController

fun Fragment.downloadPdfFile(name: String, url: String) {
    if (url.endsWith(".pdf")) {
        findNavController().navigate(PDFViewerFragment.newInstance(name, url))
    } else {
        val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setShowTitle(true)
            .build()
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url))
    }
}
