package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons2.SpacingTokens
import app.mapping.table.toDp
import g1.j_2
import k5.i_2
import p1.d3_2
import p1.w3_2
import app.compose.d1_2
import app.compose.i2_2

/**
 * Both slots are created once with a j_2 receiver, so callers reuse the same instances.
 */
internal object MapToolsSingletons {
    val spacerSlot: @Composable j_2.() -> Unit =
        { spacerContent() }
    val dividerSlot: @Composable j_2.() -> Unit =
        { dividerContent() }

    @Composable
    private fun j_2.dividerContent() {
        // The divider has a fixed size of 20, plus spacingS end padding that separates it from the
        // next tool.
        i2_2.e(
            modifier = d3_2.r(
                w3_2.s(Modifier, i_2.q(20)),
                end = SpacingTokens.spacingS.toDp(),
            ),
            color = d1_2.a.a().q(),
        )
    }

    @Composable
    private fun j_2.spacerContent() {
        MapToolsContent()
    }

}
