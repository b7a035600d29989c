package app.transit.ui

import android.net.Uri
import androidx.fragment.app.Fragment
import app.bottombar.requireNavControllerOfFragment
import pdfviewer.PdfViewerFragment
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [url]: PDF links in [PdfViewerFragment], everything else in a browser tab.
 */
fun Fragment.openLink(name: String, url: String) {
  // Only a true result from endsWith(".pdf") opens the in-app viewer. name is used only there.
  if (url.endsWith(".pdf")) {
    requireNavControllerOfFragment()
      .pushFragment(PdfViewerFragment.newInstance(name, url))
  } else {
    // Same builder chain as openInCustomTab, so keep both in step.
    CustomTabsIntent.Builder().setShareState(2).setShowTitle(true).build()
      .launchUrl(requireActivity(), Uri.parse(url))
  }
}

/** Opens [url] in a browser tab. */
fun Fragment.openInCustomTab(url: String) {
  CustomTabsIntent.Builder().setShareState(2).setShowTitle(true).build()
    .launchUrl(requireActivity(), Uri.parse(url))
}
