/*
 * Contract for attaching a rocket layout to a host, checking whether it is attached, observing
 * views within a lifecycle scope, and removing or hiding the primary action view.
 */
package rocket

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleCoroutineScope

interface RocketView {
    fun setRocketContainer(containerRocket: RocketPrimaryContainer)
    fun attachRocket(context: Context, rocketLayout: CoordinatorLayout)
    fun isRocketAttached(): Boolean
    fun observeRocketViews(scope: LifecycleCoroutineScope, views: List<View>)
    /**
     * Callers that omit withAnimation get an animated removal.
     */
    fun removePrimaryActionView(context: Context, withAnimation: Boolean = true)
    fun hidePrimaryActionView()
}
