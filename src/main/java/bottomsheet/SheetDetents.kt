package bottomsheet

import k5.i_2
import kotlin.math.max
import qh.u0_2

object SheetDetents {

    /**
     * Uses half the screen height and ignores the content height.
     */
    val HalfExpanded = u0_2("half-expanded") { screenHeight, _ ->
        i_2.h(i_2.q(screenHeight.B() / 2))
    }

    /**
     * Creates a detent of [percent] of the first height, or of the second height if that is larger.
     */
    fun atLeast(percent: Float): u0_2 =
        u0_2("at-least-$percent") { screenHeight, contentHeight ->
            resolveAtLeast(percent, screenHeight, contentHeight)
        }

    /**
     * percent is a fraction. With percent 0.3 and screen height 800, content 300 gives 300 and
     * content 100 gives 240.
     */
    private fun resolveAtLeast(
        percent: Float,
        screenHeight: i_2,
        contentHeight: i_2,
    ): i_2 {
        val targetHeight = i_2.q(screenHeight.B() * percent)
        val minHeight = contentHeight

        return i_2.h(i_2.q(max(targetHeight, minHeight.B())))
    }
}
