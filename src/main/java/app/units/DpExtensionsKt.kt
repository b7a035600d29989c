/*
 * Converts dp to pixels and adds Compose PaddingValues side by side. Start and end are resolved
 * for a layout direction before summing. The composable variants read that direction from
 * LocalLayoutDirection and remember the sum until an input changes.
 */
package app.units

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal fun Float.dpToPx(resources: Resources): Int {
    // toInt truncates, so a result of 1.5 px becomes 1.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        resources.displayMetrics
    ).toInt()
}

internal fun PaddingValues.addPadding(padding: PaddingValues, layoutDirection: LayoutDirection): PaddingValues {
    return PaddingValues(
        this.calculateStartPadding(layoutDirection) + padding.calculateStartPadding(layoutDirection),
        this.calculateTopPadding() + padding.calculateTopPadding(),
        this.calculateEndPadding(layoutDirection) + padding.calculateEndPadding(layoutDirection),
        this.calculateBottomPadding() + padding.calculateBottomPadding()
    )
}

@Composable
internal operator fun PaddingValues.plus(padding: PaddingValues): PaddingValues {
    val layoutDirection = LocalLayoutDirection.current
    // Recomputed only when either padding or the layout direction changes.
    return remember(this, padding, layoutDirection) {
        this.addPadding(padding, layoutDirection)
    }
}

@Composable
internal fun rememberCombinedPaddingValues(vararg values: PaddingValues): PaddingValues {
    val layoutDirection = LocalLayoutDirection.current
    // Every passed value plus the direction form the keys; the fold starts from zero padding, so
    // calling with no values returns zero on every side.
    return remember(*values, layoutDirection) {
        values.fold(PaddingValues(0.dp, 0.dp)) { acc, padding ->
            acc.addPadding(padding, layoutDirection)
        }
    }
}
