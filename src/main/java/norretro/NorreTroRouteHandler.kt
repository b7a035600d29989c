/*
 * Routes a deep link to the ticketing home. Any URI, whatever its content, yields a new
 * SavNorreTroFragment with an empty bundle.
 */
package norretro

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.bundleOf
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavNorreTroFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

class NorreTroRouteHandler : DeepLinkRouter {
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> =
        SavNorreTroFragment() to bundleOf()

    /**
     * The getter returns the same target constant on every read.
     */
    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.SAV_TICKETING_HOME
}
