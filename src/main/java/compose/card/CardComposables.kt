/*
 * Holds ready-made composable lambdas, each rendering one card or icon from fixed texts and
 * resources, so they can be passed to any @Composable () -> Unit slot. blockedPhoneContent uses
 * iconContent as its header, so any change to iconContent also changes that card.
 */
package compose.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources6.StringIds2
import design.compose.common.AppIconRes
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Icon

object CardComposables {

    /**
     * Color.Unspecified as tint keeps the drawable's own colors instead of tinting it with the
     * content color.
     */
    val cardIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.cardIcon),
            contentDescription = stringResource(StringIds2.cardIconDescription),
            tint = Color.Unspecified
        )
    }

    /**
     * A null content description makes accessibility services skip this image, and the top padding
     * comes from the large spacing token.
     */
    val iconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(AppIconRes.blockedPhoneIcon),
            contentDescription = null,
            modifier = Modifier.padding(
                top = resolveSpacing(SpacingTokens.spacingLg)
            )
        )
    }

    /**
     * The header slot receives iconContent, which places the blocked-phone image above the body
     * and the two buttons.
     */
    val blockedPhoneContent: @Composable () -> Unit = {
        CardInfo(
            body = "Ce téléphone est bloqué. Vous pouvez récupérer vos forfaits encore actifs.",
            primaryButtonText = "Réessayer",
            secondaryButtonText = "Annuler",
            headerContent = iconContent
        )
    }

    /**
     * Passing false for primaryButtonIcon turns off the icon on the primary button.
     */
    val errorContent: @Composable () -> Unit = {
        AlertCard(
            iconRes = AppIconRes.errorIcon,
            title = "Operation impossible",
            description = "An error has occurred, please try again. If the problem persists, please contact support.",
            primaryButtonText = "Retry",
            secondaryButtonText = "Cancel",
            primaryButtonIcon = false
        )
    }

    /**
     * The text carries inline markup and tab characters that are passed to ClosableInfoCard
     * unchanged.
     */
    val watchNoteContent: @Composable () -> Unit = {
        ClosableInfoCard(
            text = "<b>Attention</b><br><li>\tLes titres achetés sur votre Samsung Galaxy Watch sont disponibles uniquement sur votre Samsung Galaxy Watch\t</li>"
        )
    }

}
