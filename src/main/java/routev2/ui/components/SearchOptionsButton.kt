/*
 * Renders the search-options button in one of two looks, chosen by count. A positive count gives a
 * filled Button with a circular badge holding the number, followed by the label. Otherwise it
 * gives an outlined button with 8dp rounded corners and a 1dp primary-colored border, whose
 * content lambda comes from SearchOptionsButtonSingletons. The caller's modifier and click handler
 * go to whichever button is shown.
 */
package routev2.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2

/** Search-options button with optional badge count. */
@Composable
fun SearchOptionsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    count: Int = 0
) {
    // Zero and negative counts both take the outlined branch: count = 3 shows a badge reading "3",
    // while count = 0 or -1 shows the outlined button with no number.
    if (count > 0) {
        Button(onClick = onClick, modifier = modifier) {
            // Round badge showing the count
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(colorResource(ColorIds.searchOptionsBadge))
            ) {
                // The number is drawn in the theme's primary color on the badge background, with
                // padding so the circle clip leaves room around the digits.
                Text(
                    count.toString(),
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.padding(
                        vertical = resolveSpacing(SpacingTokens.extraSmall),
                        horizontal = resolveSpacing(SpacingTokens.small)
                    )
                )
            }
            // The label sits after the badge in the button's row, and its start padding separates
            // it from the badge.
            Text(
                stringResource(StringIds2.searchOptions),
                modifier = Modifier.padding(
                    start = resolveSpacing(SpacingTokens.medium),
                    end = resolveSpacing(SpacingTokens.extraSmall)
                )
            )
        }
    } else {
        // onClick is wrapped in a new lambda here, but a click runs the same handler as in the
        // filled branch.
        OutlinedButton(
            onClick = { onClick() },
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, MaterialTheme.colors.primary),
            contentPadding = PaddingValues(
                vertical = resolveSpacing(SpacingTokens.small),
                horizontal = resolveSpacing(SpacingTokens.medium)
            ),
            content = SearchOptionsButtonSingletons.searchOptionsButtonLambda
        )
    }
}
