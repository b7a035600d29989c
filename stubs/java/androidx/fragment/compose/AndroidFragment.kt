// Stand-in for androidx.fragment:fragment-compose (its AndroidFragment composable), which no
// registry serves here. It hosts a fragment of the given class in a FragmentContainerView inside
// the composition: the fragment is added to the child fragment manager of the fragment that holds
// the composition (or the activity's) when the container enters composition, and removed when it
// leaves.
package androidx.fragment.compose

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/** Shows a new fragment of [clazz], given [arguments], in this place of the composition. */
@Composable
fun AndroidFragment(
    clazz: Class<out Fragment>,
    modifier: Modifier = Modifier,
    arguments: Bundle = Bundle.EMPTY,
) {
    val hostView = LocalView.current
    val context = LocalContext.current
    val fragmentManager = remember(hostView) {
        runCatching { FragmentManager.findFragment<Fragment>(hostView).childFragmentManager }
            .getOrElse { (context as FragmentActivity).supportFragmentManager }
    }
    val containerId = rememberSaveable { View.generateViewId() }
    val container = remember(context) { FragmentContainerView(context).apply { id = containerId } }
    AndroidView(factory = { container }, modifier = modifier)
    DisposableEffect(fragmentManager, clazz, containerId) {
        // A fragment still added here from before (its holder's view was destroyed and made again, as when a detached
        // tab is attached) gets its view put in this new container.
        val fragment = fragmentManager.findFragmentById(containerId)?.also { fragmentManager.onContainerAvailable(container) }
            ?: fragmentManager.fragmentFactory.instantiate(clazz.classLoader!!, clazz.name).also {
                it.arguments = arguments
                val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
                    .add(container, it, "AndroidFragment$containerId")
                if (fragmentManager.isStateSaved) transaction.commitNowAllowingStateLoss() else transaction.commitNow()
            }
        onDispose {
            if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
                fragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
    }
}
