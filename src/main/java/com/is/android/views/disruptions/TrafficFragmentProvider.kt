/*
 * Deep-link route for the TRAFFIC target that resolves any link to a new general network traffic
 * tab fragment.
 */
package com.`is`.android.views.disruptions

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

class TrafficFragmentProvider : DeepLinkRouter  {

    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.TRAFFIC

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        // The URI is ignored and the bundle is always empty.
        return GeneralNetworkTrafficTabFragment.newInstance() to bundleOf()
    }

}
