/*
 * Routes the schedules deep-link target to a new SchedulesTabFragmentCompose with an empty
 * argument bundle.
 */
package app.di19

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import deeplink.DeepLinkTarget as DeepLinkHandler
import deeplink.DeepLinkRouter
import com.`is`.android.views.schedules.SchedulesTabFragmentCompose

/**
 * Opens the schedules tab for a deep link.
 */
class SchedulesDeepLinkHandler : DeepLinkRouter {

    /**
     * The URI is not read, so every link for this target opens the same tab with no arguments.
     */
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        val fragment = SchedulesTabFragmentCompose()
        val args = bundleOf()
        return fragment to args
    }

    override val handler = DeepLinkHandler.SCHEDULES
}
