/*
 * Holds three composable lambdas as vals of a single object, so each is created once and can be
 * passed into slots. titleLambda shows the support icon with top padding. buttonLambda lays out
 * bold label text followed by a trailing icon tinted with the primary color. extraLambda only
 * renders ServiceNotInstalledScreen.
 */
package app.recovery.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import design.compose.common.AppIconRes
import app.resources4.DrawableIds as IconIds
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

// Composable lambdas shared by the service-not-installed screen.
object ServiceNotInstalledComposables {
    /**
     * The image has a null contentDescription, so it is decorative and accessibility services skip
     * it.
     */
    val titleLambda: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = AppIconRes.supportIcon),
                contentDescription = null,
                modifier = Modifier.padding(top = SpacingTokens.spacingLg.resolveSpacing()),
            )
        }

    /**
     * The RowScope receiver means this lambda can run only inside a Row, such as a button's
     * content slot. There the text comes first and the icon follows it in the row.
     */
    val buttonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(ResourceIds2.serviceNotInstalledButton),
                style =
                    MaterialTheme.typography.labelLarge.copy(
                        fontWeight = FontWeight.Bold,
                    ),
            )
            Icon(
                painter = painterResource(id = IconIds.trailingIcon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }

    /**
     * Wraps ServiceNotInstalledScreen with no parameters, so whatever fills this slot always shows
     * that screen with its defaults.
     */
    val extraLambda: @Composable () -> Unit =
        {
            ServiceNotInstalledScreen()
        }
}
