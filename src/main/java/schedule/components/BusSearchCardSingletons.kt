/*
 * Holds three prebuilt composable lambdas, each forwarding to a private composable: a title text,
 * a tinted search icon and a padded BusSearchCard. Because they are object vals, every read
 * returns the same lambda instance.
 */
package schedule.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.config3.DrawableIds
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

object BusSearchCardSingletons {
    val lambdaText: @Composable () -> Unit = { textContent() }
    val lambdaIcon: @Composable () -> Unit = { iconContent() }
    val lambdaSearchButton: @Composable () -> Unit = { searchButtonContent() }

    @Composable
    private fun searchButtonContent() {
        // The first argument is an empty lambda, and the card's padding comes from the extra-small
        // spacing token.
        BusSearchCard(
            {},
            Modifier.padding(resolveSpacing(SpacingTokens.spacingXs)),
        )
    }

    @Composable
    private fun iconContent() {
        // A null contentDescription marks the icon as decorative for accessibility services, and
        // the tint follows the theme's primary color.
        Icon(
            painter = painterResource(DrawableIds.busSearchIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
        )
    }

    @Composable
    private fun textContent() {
        Text(text = stringResource(StringIds2.busSearchTitle))
    }
}
