/*
 * Default calculator that hands the computation of window metrics to the
 * WindowMetricsCalculatorProvider singleton, together with its density helper.
 */
package window.metrics

import android.content.Context
import compat.DensityCompatHelper
import compat.WindowMetricsCalculatorProvider
import androidx.core.view.WindowInsetsCompat

/**
 * The density helper defaults to DensityCompatHelper.getInstance() and can be replaced by passing
 * another one.
 */
internal class WindowMetricsCalculatorCompat(
    private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.getInstance()
) : WindowMetricsCalculator {

    /**
     * Eight inset type masks in a fixed order, from status bars through display cutout.
     */
    private val typeMasks: ArrayList<Int> = arrayListOf(
        WindowInsetsCompat.Type.statusBars(),
        WindowInsetsCompat.Type.navigationBars(),
        WindowInsetsCompat.Type.captionBar(),
        WindowInsetsCompat.Type.ime(),
        WindowInsetsCompat.Type.systemGestures(),
        WindowInsetsCompat.Type.mandatorySystemGestures(),
        WindowInsetsCompat.Type.tappableElement(),
        WindowInsetsCompat.Type.displayCutout()
    )

    override fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        // The provider instance is fetched on every call rather than held in a field.
        return WindowMetricsCalculatorProvider.getInstance().currentWindowMetrics(context, densityCompatHelper)
    }
}
