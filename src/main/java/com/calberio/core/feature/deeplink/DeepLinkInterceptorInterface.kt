package com.calberio.core.feature.deeplink

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import deeplink.DeepLinkRouter

/** The deep link targets, under the name the interceptors import. */
typealias DeepLinkTarget = deeplink.DeepLinkTarget

/**
 * A deep link resolver in the older form: [deepLink] names the target it serves and [target] builds
 * the screen for a uri. It is a [DeepLinkRouter], so the program's router lookups reach it.
 */
interface DeepLinkInterceptorInterface : DeepLinkRouter {
    fun deepLink(): DeepLinkTarget

    fun target(uri: Uri): Pair<Fragment, Bundle>

    override val handler: DeepLinkTarget
        get() = deepLink()

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle>? = target(uri)
}
