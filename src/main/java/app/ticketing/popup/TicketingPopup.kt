/*
 * Builds popup cards: an AppCard holding a centered column with a drawable on top, an optional
 * title, a body and caller-supplied buttons. The two TicketingPopup overloads share that layout
 * and differ only in the body: one takes a composable message slot, the other parses an HTML
 * string and can tint the image. TwoButtonsPopup resolves its string resources and hands the
 * message to the HTML overload as details, with a primary button stacked above a secondary one.
 */
package app.ticketing.popup

import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.calberio.design.compose.util.toAnnotatedString
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import design.compose.common.AppCard
import design.compose.common.R

/**
 * Slot variant where the caller controls the body entirely. Both size defaults read the same
 * popup_image_size dimension during composition, so by default the image is as tall as that
 * dimension and at least as wide.
 */
@Composable
fun TicketingPopup(
    @DrawableRes drawableRes: Int,
    message: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    horizontalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    verticalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    buttons: @Composable () -> Unit,
) {
    AppCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.contentHorizontal),
                vertical = resolveSpacing(SpacingTokens.contentVertical)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has no content description, so accessibility services treat it as
            // decorative. Its height is fixed to verticalPadding and horizontalPadding only sets a
            // minimum width.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .height(verticalPadding)
                    .widthIn(min = horizontalPadding),
            )

            // The title is drawn only when a resource id is given. Its top padding is the same
            // spacing token as the column's vertical padding, which separates it from the image.
            titleRes?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.contentVertical)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge.copy(
                        letterSpacing = 0.3.sp,
                        lineHeight = 27.sp
                    )
                )
            }

            // The message gets no top padding here, so any gap below the title must come from the
            // slot itself.
            message()

            buttons()
        }
    }
}

@Composable
fun TicketingPopup(
    @DrawableRes drawableRes: Int,
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    detailsRes: String? = null,
    horizontalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    verticalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    tint: Color? = null,
    buttons: @Composable () -> Unit,
) {
    AppCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.contentHorizontal),
                vertical = resolveSpacing(SpacingTokens.contentVertical)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A non-null tint recolors the whole drawable through ColorFilter.tint. With null, the
            // drawable keeps its own colors.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .height(verticalPadding)
                    .widthIn(min = horizontalPadding),
                colorFilter = if (tint != null) ColorFilter.tint(tint) else null
            )

            titleRes?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.contentVertical)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge.copy(
                        letterSpacing = 0.3.sp,
                        lineHeight = 27.sp
                    )
                )
            }

            // Despite its name, detailsRes holds already-resolved text. Compact HTML parsing turns
            // it into a Spanned, and toAnnotatedString carries those spans into the Compose Text.
            // A null value skips the block, so no empty padded Text is drawn.
            detailsRes?.let {
                // Details are provided as HTML
                val spanned: Spanned = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                Text(
                    text = spanned.toAnnotatedString(),
                    modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.contentVertical)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        lineHeight = 22.sp
                    )
                )
            }

            // Buttons follow the details directly, so callers add their own top spacing, as
            // TwoButtonsPopup does.
            buttons()
        }
    }
}

/**
 * Popup with exactly two actions, each with its own label and click callback.
 */
@Composable
fun TwoButtonsPopup(
    @DrawableRes topDrawableRes: Int,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes primaryButtonLabelRes: Int,
    onPrimaryClick: () -> Unit,
    @StringRes secondaryButtonLabelRes: Int,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    verticalPadding: Dp = dimensionResource(R.dimen.popup_image_size),
    onSecondaryClick: () -> Unit,
) {
    // Routing through the details overload means the message resource is interpreted as HTML, and
    // no tint is passed, so the image keeps its own colors.
    TicketingPopup(
        drawableRes = topDrawableRes,
        modifier = modifier,
        titleRes = titleRes,
        detailsRes = stringResource(messageRes),
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        buttons = {
            Column(
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.contentVertical))
            ) {
                // Primary button
                PrimaryButton(
                    text = stringResource(primaryButtonLabelRes),
                    onClick = onPrimaryClick
                )

                // Spacer.size applies the gap in both directions, but inside this Column only its
                // height separates the two buttons.
                Spacer(Modifier.size(resolveSpacing(SpacingTokens.buttonGap)))

                // Secondary button
                SecondaryButton(
                    text = stringResource(secondaryButtonLabelRes),
                    onClick = onSecondaryClick
                )
            }
        },
    )
}
