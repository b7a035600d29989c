/*
 * Turns a news-details deep link into the fragment to open. An `id` query parameter leads to that
 * article, and without one it falls back to the home screen; both cases pass an empty bundle.
 */
package com.app.idfm.widget

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.pribevio.ui.home.HomeFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

internal class NewsDetailsDeepLinkHandler : DeepLinkRouter {

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        // For `...?id=42` this yields "42". A missing parameter yields null.
        val id = uri.getQueryParameter("id")
        return if (id != null)
            Pair(NewsDetailsFragment.newInstance(id), bundleOf())
        else
            Pair(HomeFragment(), bundleOf())
    }

    /**
     * Ties this router to the `NEWS_DETAILS` deep-link target.
     */
    override val handler: DeepLinkTarget = DeepLinkTarget.NEWS_DETAILS
}
