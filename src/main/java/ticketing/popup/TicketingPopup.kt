/*
 * Builds a card-style popup in Jetpack Compose: a centered column holding an icon, a message, an
 * optional second text and then caller-supplied buttons. OneButtonPopup passes its arguments
 * straight through to TicketingPopup and fills the buttons slot with a single primary button. Both
 * size defaults read the popup icon dimension resource, and every string and image comes from a
 * resource id.
 */
package ticketing.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import buttons.primaryButton
import ticketing.R

/**
 * The button gets top padding of itemSpacing so it stands apart from the text above it, and
 * onClick is handed to it unchanged.
 */
@Composable
fun OneButtonPopup(
    iconRes: Int,
    messageRes: Int,
    buttonLabelRes: Int,
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    minWidth: Dp = dimensionResource(R.dimen.popup_icon_size),
    minHeight: Dp = dimensionResource(R.dimen.popup_icon_size),
    onClick: () -> Unit,
) = TicketingPopup(
    iconRes = iconRes,
    messageRes = messageRes,
    modifier = modifier,
    titleRes = titleRes,
    minWidth = minWidth,
    minHeight = minHeight,
) {
    primaryButton(
        stringResource(buttonLabelRes),
        Modifier.padding(top = Spacing.itemSpacing.resolve()),
        onClick = onClick,
    )
}

@Composable
fun TicketingPopup(
    iconRes: Int,
    messageRes: Int,
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    minWidth: Dp = dimensionResource(R.dimen.popup_icon_size),
    minHeight: Dp = dimensionResource(R.dimen.popup_icon_size),
    buttons: @Composable () -> Unit,
) =
    Card(
        modifier = modifier,
        elevation = 8.dp,
    ) {
        // Horizontal content padding and vertical item spacing frame every child, and center
        // alignment applies to the buttons slot as well.
        Column(
            modifier =
                Modifier
                    .padding(
                        horizontal = Spacing.contentPadding.resolve(),
                        vertical = Spacing.itemSpacing.resolve(),
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services skip the icon. Despite its
            // name, minHeight sets a fixed height here, while minWidth is only a lower bound, so
            // the image may grow wider.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .height(minHeight)
                        .widthIn(min = minWidth),
            )
            // The message style starts from body1 and overrides its size, weight, letter spacing
            // and line height; the title keeps body1 apart from a tighter line height.
            Text(
                text = stringResource(messageRes),
                modifier =
                    Modifier
                        .padding(
                            top = Spacing.itemSpacing.resolve(),
                        ),
                textAlign = TextAlign.Center,
                style =
                    MaterialTheme.typography.body1.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.03.em,
                        lineHeight = 27.sp,
                    ),
            )
            // The title is drawn below the message, not above it, and only when titleRes is
            // non-null; with the null default, both the text and its top padding are left out.
            if (titleRes != null) {
                Text(
                    text = stringResource(titleRes),
                    modifier =
                        Modifier
                            .padding(
                                top = Spacing.itemSpacing.resolve(),
                            ),
                    textAlign = TextAlign.Center,
                    style =
                        MaterialTheme.typography.body1.copy(
                            lineHeight = 22.sp,
                        ),
                )
            }
            // The slot adds no spacing of its own, so the gap above the buttons has to come from
            // the caller, as OneButtonPopup does.
            buttons()
        }
    }
