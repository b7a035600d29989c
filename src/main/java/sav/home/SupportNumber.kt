/*
 * Draws a fixed-height, rounded, bordered row holding an icon and a label followed by the given
 * id. Its only input is the id string. Everything else comes from resources and spacing tokens.
 */
package sav.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resources3.ColorIds
import app.resources3.DimenIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources4.ColorIds as AppColorRes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun SupportNumber(
    calypsoId: String,
    modifier: Modifier = Modifier,
) {
    // One shape is shared by clip, border and background so their corners match.
    val shape = RoundedCornerShape(dimensionResource(DimenIds.supportNumberCornerRadius))
    // Padding comes last in the chain, so it insets only the content and leaves the border and
    // background edge to edge. The row aligns children to the top, so the icon sits at the top
    // while the text centres itself.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(shape)
            .border(BorderStroke(1.dp, colorResource(AppColorRes.border)), shape)
            .background(color = colorResource(ColorIds.colorSlot2), shape = shape)
            .padding(end = SpacingTokens.contentSpacing.resolveSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Color.Unspecified draws the drawable in its own colours without a tint. A null
        // description marks it as decorative.
        Icon(
            painter = painterResource(DrawableIds.supportNumberIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        val label = stringResource(ResourceIds2.supportNumberLabel)
        // Only the label is bold. A label L and id 42 produce "L 42" with just L in bold.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(label)
                }
                append(" ")
                append(calypsoId)
            },
            modifier = Modifier
                .padding(start = SpacingTokens.contentSpacing.resolveSpacing())
                .align(Alignment.CenterVertically),
        )
    }
}
