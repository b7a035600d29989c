/*
 * Deep-link route for the MY_SPACE target: resolveUri ignores the incoming URI and always returns
 * a new MySpaceFragment paired with CompatArguments' default arguments.
 */
package app.myspace2

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.compat2.CompatArguments
import com.app.idfm.feature.myspace.menu.ui.MySpaceFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget

/**
 * My Space destination.
 */
class MySpaceDestination : DeepLinkRouter {
    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        return MySpaceFragment() to CompatArguments.defaultArguments()
    }

    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.MY_SPACE
}
