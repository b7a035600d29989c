package window.metrics

import android.content.Context
import compat.DensityCompatHelper
import compat.WindowMetricsCalculatorProvider
import app.compat3.i1_2

internal class WindowMetricsCalculatorCompat(
    private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.getInstance()
) : WindowMetricsCalculator {

    private val typeMasks: ArrayList<Int> = arrayListOf(
        i1_2.p_2.h(),
        i1_2.p_2.g(),
        i1_2.p_2.b(),
        i1_2.p_2.d(),
        i1_2.p_2.j(),
        i1_2.p_2.f(),
        i1_2.p_2.k(),
        i1_2.p_2.c()
    )

    override fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        // Passes this instance's densityCompatHelper, so a helper supplied to the constructor is
        // the one the provider uses.
        return WindowMetricsCalculatorProvider.getInstance().currentWindowMetrics(context, densityCompatHelper)
    }
}
