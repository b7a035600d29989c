/*
 * Renders an error message as a card: a padded, full-width AppCard holding a constraint layout
 * where an error icon anchors the top-start corner, a bold title sits beside it and a description
 * runs beneath. The public composable only applies outer spacing and the caller's modifier, then
 * hands the arrangement to the private body.
 */
package app.telveto.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import design.compose.common.AppCard
import designsystem.R
import androidx.compose.ui.text.font.FontFamily
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun GenericErrorCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so it wraps the outer spacing padding and the
    // full-width fill.
    AppCard(
        modifier =
            modifier
                .padding(resolveSpacing(SpacingTokens.outer))
                .fillMaxWidth(),
    ) {
        ErrorCardBody(title, description)
    }
}

@Composable
private fun ErrorCardBody(
    title: String,
    description: String,
) {
    ConstraintLayout(
        modifier =
            Modifier
                .padding(resolveSpacing(SpacingTokens.inner)),
    ) {
        // Three references, one per child, each bound to exactly one child through constrainAs
        // below.
        val (icon, titleRef, descriptionRef) = createRefs()
        // A null content description marks the icon as decorative, so accessibility services skip
        // it and rely on the title text.
        Icon(
            painter = painterResource(R.drawable.ic_error),
            tint = colorResource(R.color.error_icon),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp)
                    .constrainAs(icon) {
                        // Every other child is positioned relative to the icon, so moving it
                        // shifts the whole layout.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
        )
        // The title is centred vertically on the icon, to its right.
        Text(
            text = title,
            modifier =
                Modifier.constrainAs(titleRef) {
                    linkTo(top = icon.top, bottom = icon.bottom)
                    start.linkTo(icon.end, margin = 5.dp)
                },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium.copy(fontFamily = FontFamily.SansSerif),
            fontSize = 16.sp,
        )
        // The description sits below the icon, aligned with its start.
        Text(
            text = description,
            modifier =
                Modifier.constrainAs(descriptionRef) {
                    // Linking the bottom to the parent makes the layout's height include the
                    // description, and the 10 dp gap is measured from the icon's bottom rather
                    // than the title's.
                    linkTo(top = icon.bottom, topMargin = 10.dp, bottom = parent.bottom)
                    start.linkTo(icon.start)
                },
            style = MaterialTheme.typography.bodyMedium,
            fontSize = 16.sp,
        )
    }
}
