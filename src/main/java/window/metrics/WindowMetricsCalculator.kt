/*
 * Declares how window metrics are computed and exposes a shared calculator. Each read of
 * calculator passes one WindowMetricsCalculatorCompat through factory, which by default returns it
 * unchanged.
 */
package window.metrics

import android.content.Context

public interface WindowMetricsCalculator {

    /**
     * Implementors that do not override this fail when it is called.
     */
    public fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        throw NotImplementedError("Must override computeCurrentWindowMetrics(context) and provide an " +
                "implementation.")
    }

    public companion object {

        private val defaultCalculator: WindowMetricsCalculatorCompat =
            WindowMetricsCalculatorCompat()

        // Identity by default: returns the calculator it is given.
        private var factory: (WindowMetricsCalculator) -> WindowMetricsCalculator =
            { it }

        public val calculator: WindowMetricsCalculator
            get() = factory(defaultCalculator)
    }
}
