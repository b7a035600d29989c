/*
 * Routes the SAV ticketing deep link to a fresh GalriTiaFragment with an empty argument bundle,
 * whatever the incoming URI holds.
 */
package com.`is`.android.billetique.nfc.sav.ui.deeplink

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import app.util.bundleOf

class SavDeeplinkInterceptor : DeepLinkInterceptorInterface {
    override fun deepLink(): DeepLinkTarget  = DeepLinkTarget.SAV_TICKETING

    /**
     * The URI is ignored, so every link of this target opens the same screen.
     */
    override fun target(@Suppress("UNUSED_PARAMETER") uri: Uri): Pair<Fragment, Bundle> {
        return GalriTiaFragment() to bundleOf()
    }


}
