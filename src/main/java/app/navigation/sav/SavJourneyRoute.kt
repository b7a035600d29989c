/*
 * Resolves the SAV journey deep link to a web-view content fragment, paired with arguments built
 * from a localized journey title string and the SAV title resource id.
 */
package app.navigation.sav

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.feature.modules.BaseSchedulesFeature
import app.feature.modules.FeatureNavigation
import app.resources.ResourceIds
import app.strings.StringIds
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

class SavJourneyRoute(
    private val resources: Resources,
) : DeepLinkRouter {
    override val handler: DeepLinkTarget = DeepLinkTarget.SAV_JOURNEY

    /**
     * The fragment class is looked up from a class-name string and created through newInstance, so
     * that string must keep matching the real class name.
     */
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> =
        Pair(
            FeatureNavigation
                .loadFragmentClass("com.is.android.views.base.BaseContentWebViewFragment")
                .newInstance() as Fragment,
            BaseSchedulesFeature.createWebArgs(
                resources.getString(StringIds.savJourneyTitle),
                ResourceIds.savTitle,
            ),
        )
}
