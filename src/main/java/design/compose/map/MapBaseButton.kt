package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.textstyles.ThemeShadow
import k5.i_2
import l2.m6_2
import l2.wb_2
import p1.w3_2
import p3.z_2
import t4.g0_2
import t4.l_2
import t4.w_2
import x1.g_2

/**
 * Circular 40 dp map button with the theme's shadow and button semantics.
 */
@Composable
fun drawBaseButton(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val shape = g_2.g()
    val sized = w3_2.s(modifier, ButtonSize)
    // Elevation, ambient colour and spot colour all come from the same theme shadow, so a theme
    // change restyles every map button together.
    val shadowed = z_2.d(
        sized,
        ThemeShadow.shadow(m6_2.a).elevation,
        g_2.g(),
        ambientColor = ThemeShadow.shadow(m6_2.a).ambientColor,
        spotColor = ThemeShadow.shadow(m6_2.a).spotColor,
    )
    // The button's shape is built by the same g_2.g() call used for the shadow, so both outlines
    // stay the same.
    wb_2.i(
        onClick,
        w_2.f(shadowed) { g0_2.r0(this, l_2.b.a()) },
        shape = shape,
        color = m6_2.a.a().n(),
    ) { content() }
}

/**
 * Side length of every map button, in dp according to the button's description.
 */
private val ButtonSize = i_2.q(40)
