package bottomsheet

import androidx.compose.ui.unit.Dp
import kotlin.math.max
import com.composables.core.SheetDetent

object SheetDetents {

    /**
     * Uses half the screen height and ignores the content height.
     */
    val HalfExpanded = SheetDetent("half-expanded") { screenHeight, _ ->
        Dp(screenHeight.value / 2)
    }

    /**
     * Creates a detent of [percent] of the first height, or of the second height if that is larger.
     */
    fun atLeast(percent: Float): SheetDetent =
        SheetDetent("at-least-$percent") { screenHeight, contentHeight ->
            resolveAtLeast(percent, screenHeight, contentHeight)
        }

    /**
     * percent is a fraction. With percent 0.3 and screen height 800, content 300 gives 300 and
     * content 100 gives 240.
     */
    private fun resolveAtLeast(
        percent: Float,
        screenHeight: Dp,
        contentHeight: Dp,
    ): Dp {
        val targetHeight = Dp(screenHeight.value * percent)
        val minHeight = contentHeight

        return Dp(max(targetHeight.value, minHeight.value))
    }
}
