/*
 * Routes AROUND_ME deep links to a new HomeFragment in around-me mode. The URI content is ignored,
 * so every link it handles opens the same screen.
 */
package com.calberio.pribevio.ui.home

import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import deeplink.DeepLinkTarget
import deeplink.DeepLinkRouter

class HomeDeepLinkRouter : DeepLinkRouter {
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> =
        HomeFragment() to bundleOf("arg_home_mode" to "AROUND_ME")

    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.AROUND_ME
}
