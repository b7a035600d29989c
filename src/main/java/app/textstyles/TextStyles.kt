package app.textstyles

import app.font.e0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.resources4.StringIds
import h5.k_2
import l2.m6_2
import r4.g_2

object TextStyles {

    fun createBullet(weight: e0_2 = e0_2.c.b()): Bullet =
        FontWeightHolder(weight)

    /**
     * The default icon is a hyphen.
     */
    fun createIconBullet(bulletIcon: String = "-"): BulletIcon =
        BulletIconHolder(bulletIcon)

    /**
     * The defaults read currentComposer, so this must be called during composition. Each call
     * returns a new LinkStyle.
     */
    @Composable
    fun linkSpanStyle(
        weight: e0_2 = e0_2.c.b(),
        color: Color = m6_2.a.a(currentComposer, m6_2.b).j(),
        textDecoration: k_2 = k_2.b.d(),
        linkContentDescription: String = g_2.d(StringIds.linkContentDescription, currentComposer, 0)
    ): TypographyTokens =
        LinkStyle(
            weight = weight,
            color = color,
            textDecoration = textDecoration,
            linkContentDescription = linkContentDescription
        )
}
