/*
 * Maps the MY_SPACE deep link target to a fresh MySpaceFragment with an empty argument bundle,
 * ignoring the incoming uri.
 */
package com.app.idfm.feature.myspace.menu.ui

import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget

@Keep
class MySpaceDeepLinkInterceptorInterface : DeepLinkInterceptorInterface {

    override fun deepLink() = DeepLinkTarget.MY_SPACE

    override fun target(uri: Uri): Pair<Fragment, Bundle> {
        // A new fragment instance is built on every call.
        return Pair(MySpaceFragment(), bundleOf())
    }
}
