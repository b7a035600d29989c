package design.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableIds
import l2.f6_2
import l2.m6_2
import p1.w3_2
import p1.z3_2
import r4.d_2
import r4.g_2
import app.design.theme.SpacingTokens
import spacing.resolveSpacing
import strings.StringIds

internal object ComposableSingletonsCardItemKt {
    /**
     * Gap sized from the large spacing token.
     */
    val spacerContent: @Composable () -> Unit = {
        z3_2.a(
                w3_2.x(
                        Modifier,
                        resolveSpacing(
                                SpacingTokens.spacingLg
                        )
                )
        )
    }

    /**
     * Tinted with the theme colour that ISLottieAnimation reads as primaryColor1; the string gives
     * the icon its accessible description.
     */
    val iconContent: @Composable () -> Unit = {
        f6_2.c(
                d_2.c(
                        DrawableIds.cardItemIcon
                ),
                g_2.d(StringIds.cardItemIconDescription),
                tint = m6_2.a.a().j()
        )
    }
}
