/*
 * Builds a bordered card that holds an info row above an action button, laid out in a column
 * spaced by spacingLg. The button reaches openUrl(xLineInfos.xUrl) by two routes: its normal
 * onClick, and a semantics onClick action labelled with openLinkLabel. Both routes make the same
 * call. The card reads only xUrl and xAccount from XLineInfos. The theme's medium shape, resource
 * colours and spacing tokens set the look.
 */
package disruptions.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.dimens
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.resources5.ActionStrings
import app.resources6.DrawableIds2
import app.resources6.StringIds2
import app.line3.XLineInfos

/**
 * Shows an info message and a button that passes xLineInfos.xUrl to openUrl. The card never opens
 * the link itself.
 */
@Composable
fun XLineCard(
    xLineInfos: XLineInfos,
    modifier: Modifier = Modifier,
    openUrl: (String) -> Unit
) {
    // fillMaxWidth makes the card span the full width its parent allows. The same caller modifier
    // is also reused on the button below.
    val surfaceModifier: Modifier = modifier.fillMaxWidth()
    val shape: Shape = MaterialTheme.shapes.medium
    val borderColor: Color = colorResource(ColorIds.cardBorder)
    // The 1.dp border in cardBorder colour is drawn along the theme's medium shape.
    Surface(
        modifier = surfaceModifier,
        shape = shape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // spacingLg pads all four sides, and the same token separates the info row from the
        // button.
        Column(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription keeps this icon out of accessibility.
                // Color.Unspecified leaves the drawable's own colours untinted.
                Icon(
                    painter = painterResource(DrawableIds2.infoIcon),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                // This text is a fixed resource with no format arguments, so nothing from
                // xLineInfos shows in the info row.
                val infoText: String = stringResource(StringIds2.xLineCardInfo)
                // weight(1f) gives the text all the width after the icon, so long text wraps
                // rather than pushing the icon out of the row.
                Text(
                    text = infoText,
                    modifier = Modifier.weight(1f)
                )
            }
            // The label is read here, outside the semantics block, because stringResource is
            // composable and the semantics lambda is not.
            val linkText: String = stringResource(ActionStrings.openLinkLabel)
            // The button is sized from the card's own modifier, not a fresh one
            Button(
                onClick = { openUrl(xLineInfos.xUrl) },
                modifier = modifier
                    .defaultMinSize(minHeight = dimensionResource(MaterialTheme.dimens.buttonMinHeight))
                    .semantics {
                        // The lambda returns true to report the action as handled to the
                        // accessibility framework.
                        onClick(label = linkText) {
                            // This is the same call as the button's onClick, so a tap and the
                            // named accessibility action have one effect.
                            openUrl(xLineInfos.xUrl)
                            true
                        }
                    },
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(ColorIds.buttonBackground),
                    contentColor = colorResource(ColorIds.buttonContent)
                )
            ) {
                // fillMaxWidth with SpaceBetween keeps the text at the start and the small icon
                // pinned at the end of the button.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // xLineInfos.xAccount is the format argument inserted into the button text.
                    val urlText: String = stringResource(StringIds2.xLineCardButton, xLineInfos.xAccount)
                    // With weight(1f, fill = false), the text can shrink and wrap when long but
                    // does not stretch when short, so the icon stays visible.
                    Text(
                        text = urlText,
                        modifier = Modifier
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                            .weight(1f, fill = false),
                        style = MaterialTheme.typography.body2
                    )
                    // Unlike the info icon, this icon has a content description and the default
                    // tint, and it is fixed at 12 by 12 dp.
                    Icon(
                        painter = painterResource(DrawableIds.buttonIcon),
                        contentDescription = stringResource(StringIds.buttonIconDescription),
                        modifier = Modifier.size(12.dp, 12.dp)
                    )
                }
            }
        }
    }
}
