/*
 * Keeps two composable lambdas in an object so every caller reuses the same instances for the
 * leading and trailing icon slots. The leading slot draws the searchFieldIcon drawable with its
 * localized description, tinted onSurface; the trailing slot delegates to SearchTextFieldIcon.
 */
package app.design.searchfield

import androidx.compose.runtime.Composable
import app.resources4.DrawableIds
import app.resources6.StringIds2
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon

internal object SearchTextFieldSingletons {
    val leadingIconSlot: @Composable () -> Unit =
        { leadingIconContent() }

    val trailingIconSlot: @Composable () -> Unit =
        { trailingIconContent() }

    @Composable
    private fun leadingIconContent() {
        Icon(
            painter = painterResource(DrawableIds.searchFieldIcon),
            contentDescription = stringResource(StringIds2.searchFieldIconDescription),
            tint = MaterialTheme.colors.onSurface,
        )
    }

    @Composable
    private fun trailingIconContent() {
        SearchTextFieldIcon()
    }
}
