package app.transit.ui

import android.net.Uri
import androidx.fragment.app.Fragment
import app.bottombar.pushFragment
import app.bottombar.requireNavControllerOfFragment
import gi1.a0_2
import pdfviewer.PdfViewerFragment
import w.b_2

/**
 * Opens [url]: PDF links in [PdfViewerFragment], everything else in a browser tab.
 */
fun Fragment.openLink(name: String, url: String) {
  // Only a true result from a0_2.G for ".pdf" opens the in-app viewer. name is used only there.
  if (a0_2.G(url, ".pdf", false, 2, null)) {
    requireNavControllerOfFragment(this)
      .pushFragment(PdfViewerFragment.newInstance(name, url))
  } else {
    // Same builder chain as openInCustomTab, so keep both in step.
    b_2.e_2().f(2).g(true).a()
      .b(requireActivity(), Uri.parse(url))
  }
}

/** Opens [url] in a browser tab. */
fun Fragment.openInCustomTab(url: String) {
  b_2.e_2().f(2).g(true).a()
    .b(requireActivity(), Uri.parse(url))
}
