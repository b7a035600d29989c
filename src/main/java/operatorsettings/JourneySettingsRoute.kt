/*
 * Resolves a deep link to the journey settings screen: every URI yields a new
 * JourneySettingsComposeFragment with an empty argument bundle, and the route is registered under
 * the JOURNEY_SETTINGS target.
 */
package operatorsettings

import android.net.Uri
import android.os.Bundle
import app.util.bundleOf
import com.calberio.route.ui.settings.JourneySettingsComposeFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

internal class JourneySettingsRoute : DeepLinkRouter {
    override fun resolveUri(uri: Uri): Pair<JourneySettingsComposeFragment, Bundle> {
        return JourneySettingsComposeFragment() to bundleOf()
    }

    override val handler: DeepLinkTarget = DeepLinkTarget.JOURNEY_SETTINGS
}
