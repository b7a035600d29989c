/*
 * Maps the SAV ticketing home deep link to a new SavNorreTroFragment opened with no arguments.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget

class SavNorreTroLinkInterceptor : DeepLinkInterceptorInterface {
    override fun deepLink(): DeepLinkTarget = DeepLinkTarget.SAV_TICKETING_HOME

    override fun target(uri: Uri): Pair<Fragment, Bundle> {
        // Each call builds a fresh fragment, and the bundle is empty, so nothing from the uri
        // reaches it.
        return SavNorreTroFragment() to bundleOf()
    }
}
