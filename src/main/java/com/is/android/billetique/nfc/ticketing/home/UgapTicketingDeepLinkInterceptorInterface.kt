package com.`is`.android.billetique.nfc.ticketing.home

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget
import app.util.bundleOf

class UgapTicketingDeepLinkInterceptorInterface : DeepLinkInterceptorInterface {
    override fun deepLink(): DeepLinkTarget = DeepLinkTarget.UGAP_TICKETING

    /**
     * The uri is never read: every UGAP_TICKETING link opens a new StifNorreTroFragment with
     * an empty Bundle.
     */
    override fun target(uri: Uri): Pair<Fragment, Bundle> = StifNorreTroFragment() to bundleOf()
}
