/*
 * Routes a search-journeys deep link to the home screen with only the flag that opens its search;
 * the URI itself is not read.
 */
package com.calberio.pribevio.ui.home

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

class HomeSearchJourneysDeepLinkInterceptor: DeepLinkRouter{

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> =
        HomeFragment() to bundleOf(
            "arg_home_launch_search" to true,
        )

    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.SEARCH_JOURNEYS

}
