package scanning

import app.core.LinkOpener
import com.`is`.android.views.MainCalbeRio
import org.koin.android.ext.android.get

/**
 * Handles a code scanned for the main activity: a code that is a web address opens as a link
 * through the app's link opener; anything else is ignored.
 */
class BarcodeHandler(private val activity: MainCalbeRio) {

    fun handle(barcode: String?) {
        val code = barcode?.trim() ?: return
        if (code.startsWith("http://", ignoreCase = true) || code.startsWith("https://", ignoreCase = true)) {
            activity.get<LinkOpener>().openLink(activity, code)
        }
    }
}
