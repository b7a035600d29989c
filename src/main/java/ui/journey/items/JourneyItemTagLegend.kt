package ui.journey.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.design.ui.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

// Content of the tag legend text button.
internal val tagLegendLambda: @Composable RowScope.() -> Unit =
    {
        Icon(
            painter = painterResource(design.compose.common.R.drawable.ic_tag_legend),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(SpacingTokens.medium.resolveSpacing()))
        Text(
            text = stringResource(id = R.string.journey_tag_legend),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.caption
        )
        Spacer(modifier = Modifier.width(SpacingTokens.medium.resolveSpacing()))
        Icon(
            painter = painterResource(id = studio.compose.common.R.drawable.ic_legend_trailing),
            contentDescription = null,
            modifier = Modifier.size(10.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
    }

/** The results' tag legend button: [tagLegendLambda]'s icon and label, a tap opens the legend. */
@Composable
fun JourneyItemTagLegend(
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) = TextButton(
    onClick = onButtonClicked,
    modifier = modifier.fillMaxWidth(),
    content = tagLegendLambda,
)
