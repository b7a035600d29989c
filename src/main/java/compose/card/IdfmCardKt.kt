/*
 * Builds cards on top of AppCard: an alert card with an optional icon, title, description, custom
 * content, error box and up to two stacked buttons; an info card that forwards its fields to
 * CardInfoContent; a bordered error message; and an info card with a close button. AlertCard only
 * turns a drawable id into an icon slot and forwards everything else to AlertCardWithBody, which
 * lays the parts out top to bottom in a fixed order. Every optional section is drawn only when its
 * argument is non-null, so callers choose sections by passing or omitting values.
 * AlertCardWithBody uses SecondaryError when it is given an error string resource.
 */
package compose.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import app.design.theme.TextStyles as TypographyTokens
import app.textstyles.Bullet
import app.textstyles.TextStyles
import app.textstyles.toAnnotatedString
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import design.compose.cardinfo.CardInfoContent
import design.compose.common.AppCard
import design.compose.common.HtmlText
import design.compose.common.R
import design.icons.R as IconsR

/**
 * A null iconRes gives a null icon slot, so no image and no icon spacing appear. A null iconSize
 * falls back to 75 dp for both the height and the minimum width. For example, 48.dp gives an image
 * 48 dp tall and at least 48 dp wide.
 */
@Composable
fun AlertCard(
    @DrawableRes iconRes: Int?,
    title: String?,
    description: String?,
    modifier: Modifier = Modifier,
    iconTint: Color? = null,
    primaryButtonText: String? = null,
    primaryButtonIcon: Boolean = false,
    secondaryButtonText: String? = null,
    secondaryButtonEnabled: Boolean = false,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    iconSize: Dp? = null,
    content: @Composable (() -> Unit)? = null,
    @StringRes errorRes: Int? = null,
) {
    // Icon shown above the title, tinted when a tint is given
    val iconContent: (@Composable () -> Unit)? = iconRes?.let { res ->
        @Composable {
            // Only a minimum width is set, so a wide drawable can make the image wider than
            // iconSize.
            Image(
                painter = painterResource(res),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = SpacingTokens.spacingMd.resolveSpacing())
                    .height(iconSize ?: 75.dp)
                    .widthIn(min = iconSize ?: 75.dp),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
        }
    }

    AlertCardWithBody(
        title = title,
        text = description,
        modifier = modifier,
        primaryText = primaryButtonText,
        primaryHasIcon = primaryButtonIcon,
        secondaryText = secondaryButtonText,
        secondaryEnabled = secondaryButtonEnabled,
        errorRes = errorRes,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
        content = content,
        icon = iconContent
    )
}

/**
 * Buttons exist only when their text is non-null. A null click callback leaves the button shown
 * but doing nothing when tapped.
 */
@Composable
fun AlertCardWithBody(
    title: String?,
    text: String?,
    modifier: Modifier = Modifier,
    primaryText: String? = null,
    primaryHasIcon: Boolean = false,
    secondaryText: String? = null,
    secondaryEnabled: Boolean = false,
    @StringRes errorRes: Int? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
) {
    // The card and the inner column both wrap their content height, so the card grows with
    // whatever sections are present.
    AppCard(modifier = modifier.wrapContentHeight()) {
        // Large padding around the content and large spacing between sections, all centred
        // horizontally.
        Column(
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()).wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fixed order is icon, title, description, custom content, error box, then
            // buttons.
            icon?.invoke()
            if (title != null) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TypographyTokens.h4Bold.getTypography(),
                )
            }
            if (text != null) {
                HtmlText(
                    text = text,
                    style = TypographyTokens.mdRegular.getTypography(),
                    textAlign = TextAlign.Center,
                )
            }
            content?.invoke()
            // SecondaryError adds its own large vertical padding on top of this column's spacing.
            errorRes?.let { SecondaryError(it) }
            // The buttons sit in a nested column so they use the smaller medium spacing between
            // them.
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())) {
                primaryText?.let {
                    // The trailing icon is shown only when primaryHasIcon is true.
                    PrimaryButton(
                        text = it,
                        onClick = { onPrimaryClick?.invoke() },
                        trailingIcon = if (primaryHasIcon) IconsR.drawable.ic_primary_action else null,
                    )
                }
                secondaryText?.let {
                    // secondaryEnabled defaults to false here and in AlertCard, so the secondary
                    // button is disabled unless a caller turns it on.
                    SecondaryButton(
                        text = it,
                        enabled = secondaryEnabled,
                        onClick = { onSecondaryClick?.invoke() },
                    )
                }
            }
        }
    }
}

/**
 * Every argument is passed through to CardInfoContent. Only the merged semantics and the small
 * bottom padding are added here.
 */
@Composable
fun CardInfo(
    body: String,
    modifier: Modifier = Modifier,
    bullet: Bullet = TextStyles.createBullet(),
    showIcon: Boolean = true,
    @DrawableRes iconRes: Int = R.drawable.ic_card_info,
    text: String? = null,
    description: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
    headerContent: (@Composable () -> Unit)? = null,
) {
    // mergeDescendants makes accessibility services treat the whole card as one node, not its
    // separate children.
    AppCard(modifier = modifier.semantics(mergeDescendants = true) { }) {
        // Arguments are passed by position, so their order must follow CardInfoContent's parameter
        // list. Both click callbacks have the same type, so swapping them would still compile but
        // would bind the wrong handler.
        CardInfoContent(
            body,
            Modifier.padding(bottom = SpacingTokens.spacingSm.resolveSpacing()),
            text,
            description,
            bullet,
            iconRes,
            primaryButtonText,
            onSecondaryClick,
            secondaryButtonText,
            onPrimaryClick,
            footer,
            headerContent,
            showIcon
        )
    }
}

@Composable
fun SecondaryError(@StringRes errorRes: Int) {
    // Padding comes first in the chain, so the faint tint and the 1 dp red border sit inside the
    // vertical gap. The background has no shape, while the border is rounded to 6 dp.
    Box(
        modifier = Modifier
            .padding(vertical = SpacingTokens.spacingLg.resolveSpacing())
            .background(colorResource(R.color.error).copy(alpha = 0.025f))
            .border(BorderStroke(1.dp, Color.Red), RoundedCornerShape(6.dp)),
    ) {
        Row(modifier = Modifier.padding(SpacingTokens.spacingMd.resolveSpacing())) {
            // The same value pads the icon's top and the text's vertical edges, so the first line
            // of text lines up near the icon.
            val topPadding = 10.dp
            Image(
                painter = painterResource(IconsR.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.padding(top = topPadding).size(30.dp),
            )
            Text(
                text = stringResource(errorRes),
                modifier = Modifier.padding(
                    horizontal = SpacingTokens.spacingMd.resolveSpacing(),
                    vertical = topPadding,
                ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = colorResource(R.color.error),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

/**
 * Tapping close only calls onCloseClick; the card never hides itself, so the caller must remove it
 * from composition.
 */
@Composable
fun ClosableInfoCard(
    text: String,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
) {
    AppCard(modifier = modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())) {
            Image(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
            )

            // The text is parsed as HTML in compact mode, then converted with a bullet style so
            // list items render inside the Text.
            val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // weight(1f) gives the text the row width left over between the icon and the close
            // button. Long text therefore wraps instead of pushing the button off the card.
            Text(
                text = spanned.toAnnotatedString(TextStyles.createBullet()),
                modifier = Modifier
                    .padding(top = SpacingTokens.spacingLg.resolveSpacing())
                    .weight(1f),
                style = MaterialTheme.typography.bodyLarge,
            )

            // The close icon has no content description, so the button has no spoken label of its
            // own.
            IconButton(onClick = onCloseClick) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }
}
