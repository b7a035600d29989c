package app.di19

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.compat.ArgumentsFactory
import app.deeplink.DeepLinkHandler
import deeplink.DeepLinkRouter
import com.`is`.android.views.schedules.SchedulesTabFragmentCompose

/**
 * Opens the schedules tab for a deep link.
 */
class SchedulesDeepLinkHandler : DeepLinkRouter {

    /**
     * The uri is never read. Every link routed here opens the same fragment with newly created
     * arguments.
     */
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        val fragment = SchedulesTabFragmentCompose()
        val args = ArgumentsFactory.create()
        return fragment to args
    }

    override fun getHandler() = DeepLinkHandler.SCHEDULES
}
