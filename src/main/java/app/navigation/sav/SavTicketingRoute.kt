/*
 * Resolves the SAV ticketing deep link to a freshly created GalriTiaFragment with an empty
 * argument bundle, building a new fragment on each call.
 */
package app.navigation.sav

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.bundleOf
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

class SavTicketingRoute : DeepLinkRouter {
    override val handler: DeepLinkTarget = DeepLinkTarget.SAV_TICKETING

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> =
        Pair(
            GalriTiaFragment(),
            bundleOf(),
        )
}
