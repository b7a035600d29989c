/*
 * Builds an OverlayViewHolder each time it is invoked, combining the scroll events and masking
 * model from the injected dependencies with the activity provider from SolrarenModule and the
 * store from AppContainer. Both are looked up from the application context, so each call
 * constructs a new holder.
 */
package clientmode.overlay

import android.app.Application
import android.content.Context
import android.view.WindowManager
import com.solraren.android.internal.features.initialize.SolrarenModule
import app.di12.AppContainer
import injection.OverlayDependencies

internal class OverlayViewModelFactory(
    private val dependencies: OverlayDependencies,
    private val context: Context,
    private val windowManager: WindowManager,
) : () -> OverlayViewHolder {
    override fun invoke(): OverlayViewHolder {
        // The cast throws ClassCastException if the application context is not an Application.
        val app = context.applicationContext as Application
        val solrarenModule = SolrarenModule.getInstance(app)
        val appContainer = AppContainer.getOrCreate(app)

        return OverlayViewHolder(
            scrollEvents = dependencies.scrollEvents,
            context = context,
            windowManager = windowManager,
            activityTracker = solrarenModule.liveActivityProvider,
            maskingVisualizerStore = appContainer.store,
            masking = dependencies.maskingVisualizerModel
        )
    }
}
