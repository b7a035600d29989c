/*
 * Resolves every incoming URI to a fresh MelleRoFragment with an empty argument bundle, ignoring
 * the URI, and declares itself the router for the NL_PRESENTATION target.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.bundleOf
import com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment
import deeplink.DeepLinkTarget as DeepLinkHandler
import deeplink.DeepLinkRouter

internal class NlPresentationRouter : DeepLinkRouter {

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        return MelleRoFragment() to bundleOf()
    }

    override val handler: DeepLinkHandler
        get() = DeepLinkHandler.NL_PRESENTATION
}
