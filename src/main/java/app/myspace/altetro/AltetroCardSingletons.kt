/*
 * Holds composable lambdas kept as object properties, so every caller shares the same lambda
 * instances, along with the two placeholder contents they render. One lambda draws a skeleton row
 * and the other draws an annual contract card whose pass state is still unknown.
 */
package app.myspace.altetro

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import modifiers.skeleton
import app.passes.state.AltetroContractType
import app.passes.state.PassState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

internal object AltetroCardSingletons {
    /**
     * Emits the skeleton row from renderAltetroCard.
     */
    val altetroCardLambda1: @Composable () -> Unit = {
        renderAltetroCard()
    }

    val altetroCardLambda2: @Composable () -> Unit = {
        renderAltetroAnnualCard()
    }

    // Placeholder row: a square block followed by a single line.
    @Composable
    fun renderAltetroCard() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.skeleton().size(80.dp))
            // Padding is applied before skeleton, so the spacing gap stays unshaded. The weight
            // fills whatever width remains after the 80 dp block.
            Spacer(
                Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.SpacingSm))
                    .skeleton()
                    .weight(1f, true)
                    .height(30.dp),
            )
        }
    }

    @Composable
    fun renderAltetroAnnualCard() {
        // Only the contract type and an unknown pass state are passed, so the card's other
        // parameters use their defaults.
        AltetroContractCard(
            AltetroContractType.AltetroAnnual,
            PassState.PassUnknown,
        )
    }
}
