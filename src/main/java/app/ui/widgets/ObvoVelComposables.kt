/*
 * Holds composable lambdas for a widgets screen, kept as values so callers can pass them as
 * content slots. One draws a padded hint row with an icon and bold text. One fills a button row
 * with the OK label. One draws a list item that pushes an image to the end of its row. Colors,
 * strings, sizes and drawables come from resource id holders.
 */
package app.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.beta.BetaSettingsScreenKt
import app.beta.BetaSettingsState
import app.config3.DimenIds
import app.config3.DrawableIds
import app.drawable.rememberDrawablePainter
import app.resources4.ColorIds
import app.strings.StringIds
import app.util.getDrawable

internal object ObvoVelComposables {

    /**
     * Hint row: its padding comes from a dimension resource on BetaSettingsState, and its children
     * are centered vertically so the icon and text line up.
     */
    val obvoVelLambda: @Composable () -> Unit = {
        val padding = dimensionResource(BetaSettingsState.widgetsHintPadding)
        Row(
            modifier = Modifier
                .padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(DrawableIds.widgetsHintIcon),
                contentDescription = null,
                tint = colorResource(id = ColorIds.widgetsHintIconTint)
            )

            // A Spacer with no size plus 8dp start padding leaves an 8dp gap between the icon and
            // the text.
            Spacer(
                modifier = Modifier.padding(start = 8.dp)
            )
            Text(
                text = stringResource(StringIds.widgetsHint),
                color = colorResource(id = BetaSettingsScreenKt.widgetsHintTextColor),
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * The RowScope receiver fits the content slot of Compose buttons, and the lambda shows the
     * platform's OK string.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(android.R.string.ok)
        )
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1 takes all the free width, so the image sits at the end of the row.
            Spacer(Modifier.weight(1f))

            val context = LocalContext.current
            val drawable = getDrawable(context, DrawableIds.widgetsItemImage)
            // End padding is 20dp plus a resource value, so 4dp gives 24dp, and the height is
            // capped at 60dp.
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(max = 60.dp)
                    .padding(
                        top = dimensionResource(id = DimenIds.widgetsItemImageTopPadding),
                        end = 20.dp + dimensionResource(id = DimenIds.widgetsItemImageEndPadding)
                    )
            )

        }
    }
}
