package deeplink

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Interface to abstract resolving deep link.
 */
interface DeepLinkRouter {
    /**
     * A null result means no fragment was resolved for this uri.
     */
    fun resolveUri(uri: Uri): Pair<Fragment, Bundle>?

    val handler: DeepLinkTarget
}
