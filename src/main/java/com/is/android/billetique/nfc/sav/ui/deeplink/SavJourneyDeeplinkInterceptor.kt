/*
 * Routes the SAV journey deep link to a web view fragment that loads the contact-us URL from
 * resources under the SAV home title.
 */
package com.`is`.android.billetique.nfc.sav.ui.deeplink

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget
import com.calberio.features.InstantBase
import com.calberio.features.getRawFragmentWithName
import com.`is`.android.billetique.nfc.R

class SavJourneyDeeplinkInterceptor(private val resources: Resources) : DeepLinkInterceptorInterface {
    override fun deepLink(): DeepLinkTarget  = DeepLinkTarget.SAV_JOURNEY

    override fun target(uri: Uri): Pair<Fragment, Bundle> {
        // The fragment class is found by name at run time and created reflectively; the URI is
        // never read, so every link opens the same page.
        val baseContentWebViewFragment = getRawFragmentWithName("com.is.android.views.base.BaseContentWebViewFragment").newInstance() as Fragment
        return baseContentWebViewFragment to InstantBase.BASE_WEB_VIEW_ACTIVITY_EXTRAS(resources.getString(R.string.contact_us_url), R.string.sav_home_title)
    }
}
