/*
 * Factory functions for text styling values: bullets that carry a font weight or an icon string,
 * and a composable link style. The link defaults read the Material theme's primary colour and a
 * localized content description. For that reason linkSpanStyle must be called from composition,
 * and any argument can override its default.
 */
package app.textstyles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.resources4.StringIds
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

object TextStyles {

    fun createBullet(weight: FontWeight = FontWeight.Bold): Bullet =
        FontWeightHolder(weight)

    /**
     * With no argument the marker is "-".
     */
    fun createIconBullet(bulletIcon: String = "-"): BulletIcon =
        BulletIconHolder(bulletIcon)

    @Composable
    fun linkSpanStyle(
        weight: FontWeight = FontWeight.Bold,
        color: Color = MaterialTheme.colors.primary,
        textDecoration: TextDecoration = TextDecoration.Underline,
        linkContentDescription: String = stringResource(StringIds.linkContentDescription, currentComposer, 0)
    ): TypographyTokens =
        LinkStyle(
            weight = weight,
            color = color,
            textDecoration = textDecoration,
            linkContentDescription = linkContentDescription
        )
}
