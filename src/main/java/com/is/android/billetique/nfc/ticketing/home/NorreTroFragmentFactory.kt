/*
 * Routes deep links for the UGAP_TICKETING target to a new NorreTroFragment with an empty argument
 * bundle, whatever the URI holds.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.bundleOf
import deeplink.DeepLinkTarget as DeepLinkHandler
import deeplink.DeepLinkRouter

class NorreTroFragmentFactory : DeepLinkRouter {
    override val handler = DeepLinkHandler.UGAP_TICKETING
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> = NorreTroFragment() to bundleOf()
}
