package nl.renteto.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import k5.i_2
import l2.f6_2
import l2.k8_2
import l2.m6_2
import l3.e_2
import p1.d3_2
import p1.w3_2
import r1.h_2
import r4.d_2
import app.graphics2.o1_2

/**
 * Shared composable lambdas of the journeys section.
 */
object JourneysSectionSingletons {

    /**
     * Needs an h_2 receiver, so it only runs inside that scope.
     */
    val itemLambda: @Composable h_2.() -> Unit =
        @Composable {
            // Padded box holding the indicator as a list item
            Box(
                modifier = d3_2.n(w3_2.h(Modifier), SpacingTokens.spacingLg.resolveSpacing()),
                contentAlignment = e_2.a.e(),
            ) {
                k8_2.p()
            }
        }

    /**
     * Draws exactly what DocumentsSectionSingletons.content draws, again as a decorative icon.
     */
    val iconLambda: @Composable () -> Unit =
        @Composable {
            f6_2.c(
                icon = d_2.c(DrawableIds.sectionIcon),
                contentDescription = null,
                tint = o1_2.b.h(),
            )
        }

    /**
     * Same icon as iconLambda, but with a modifier built from 20 and a tint from m6_2 instead of
     * o1_2.
     */
    val paddedLambda: @Composable () -> Unit =
        @Composable {
            val iconP = w3_2.s(Modifier, i_2.q(20))
            f6_2.c(icon = d_2.c(DrawableIds.sectionIcon), contentDescription = null, modifier = iconP,
                tint = m6_2.a.a().j())
        }
}
