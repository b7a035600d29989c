/*
 * Holds two composable lambdas for the connected-user header. One draws the account-circle icon,
 * tinted in the primary colour, with a localised content description. The other renders
 * userConnected with a fixed InfoUser, large spacing and an onEvent that discards every event.
 */
package app.welcome.header

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.model2.InfoUser
import design.compose.common.AppStringRes2
import app.res3.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

public object UserConnectedComposables {
    /**
     * Resources are looked up inside the lambda body, so they resolve each time it is composed,
     * not when the object is first initialised.
     */
    public val userConnectedContent: @Composable () -> Unit = {
        val icon = painterResource(DrawableIds.ic_account_circle_24)
        val description = stringResource(AppStringRes2.account_icon_description)
        Icon(
            painter = icon,
            contentDescription = description,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * Only fixed sample values reach userConnected here, and its events are dropped, so this
     * lambda cannot reflect or change real user state.
     */
    public val userConnectedPreview: @Composable () -> Unit = {
        val info = InfoUser(
            firstName = "John",
            lastName = "Doe",
            galaxyPseudo = "jd"
        )
        app.welcome.header.userConnected(
            info = info,
            padding = resolveSpacing(SpacingTokens.spacingLg),
            onEvent = {}
        )
    }
}
