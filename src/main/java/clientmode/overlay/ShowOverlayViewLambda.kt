/*
 * Shows the overlay through the view model, then sets the holder's overlay view to VISIBLE.
 */
package clientmode.overlay

import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.OverlayService

internal class ShowOverlayViewLambda(
    private val serviceHolder: OverlayService.ServiceHolder,
) : () -> Unit {
    override fun invoke() {
        val vm = serviceHolder.service.viewModel
        vm.showOverlayView()
        val viewHolder = serviceHolder.viewHolder
        // overlayView() is called only when overlayLayout is non-null; otherwise no view changes
        // visibility.
        val view = if (viewHolder.overlayLayout != null) viewHolder.overlayView() else null
        view?.visibility = View.VISIBLE
    }
}
