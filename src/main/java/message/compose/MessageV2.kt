/*
 * Renders a full-width coloured message banner whose colours and leading icon are chosen by
 * MessageType, with an optional heading line and an optional underlined action button. MessageV2
 * and MessageV2Small only wrap their plain strings in AnnotatedString and forward to
 * MessageV2Layout, which does all drawing. The two differ only in the text styles and line gap
 * they pass: MessageV2 keeps the layout's sm styles and spacingSm gap, MessageV2Small sends md
 * styles and spacingXs. The layout reads the current MaterialTheme and resources, so it must run
 * inside a theme that supplies appColors.
 */
package message.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.colors.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import theme.appColors
import app.strings.StringIds

/**
 * The title goes to secondaryText, which the layout draws as the heading above text, so here text
 * is the body line.
 */
@Composable
fun MessageV2(
    text: String,
    type: MessageType,
    modifier: Modifier = Modifier,
    title: String? = null,
    hasBorder: Boolean = false,
    createIcon: Int? = null,
    callToAction: String? = null,
    isCompact: Boolean = false,
    action: () -> Unit = {}
) {
    MessageV2Layout(
        text = AnnotatedString(text),
        type = type,
        modifier = modifier,
        secondaryText = title?.let { AnnotatedString(it) },
        hasBorder = hasBorder,
        iconRes = createIcon,
        actionText = callToAction,
        isCompact = isCompact,
        onActionClick = action
    )
}

/**
 * Changes only textStyle, secondaryTextStyle and gap. Every other argument reaches the layout the
 * same way MessageV2 sends it.
 */
@Composable
fun MessageV2Small(
    text: String,
    type: MessageType,
    modifier: Modifier = Modifier,
    title: String? = null,
    hasBorder: Boolean = false,
    isCompact: Boolean = false,
    createIcon: Int? = null,
    callToAction: String? = null,
    action: () -> Unit = {}
) {
    MessageV2Layout(
        text = AnnotatedString(text),
        type = type,
        modifier = modifier,
        secondaryText = title?.let { AnnotatedString(it) },
        textStyle = TextStyles.mdSemibold.getTypography(),
        secondaryTextStyle = TextStyles.mdRegular.getTypography(),
        gap = SpacingTokens.spacingXs.resolveSpacing(),
        hasBorder = hasBorder,
        iconRes = createIcon,
        actionText = callToAction,
        isCompact = isCompact,
        onActionClick = action
    )
}

/**
 * textStyle styles the optional heading (secondaryText) and secondaryTextStyle styles the main
 * text, so the styles are applied crosswise to the parameter names. iconRes is shown only when
 * actionText is non-null and isCompact is false.
 */
@Composable
fun MessageV2Layout(
    text: AnnotatedString,
    type: MessageType,
    modifier: Modifier = Modifier,
    secondaryText: AnnotatedString? = null,
    textStyle: TextStyle = TextStyles.smSemibold.getTypography(),
    secondaryTextStyle: TextStyle = TextStyles.smRegular.getTypography(),
    gap: Dp = SpacingTokens.spacingSm.resolveSpacing(),
    hasBorder: Boolean = false,
    iconRes: Int? = null,
    actionText: String? = null,
    isCompact: Boolean = false,
    onActionClick: () -> Unit = {}
) {
    // hasBorder swaps the themed rounded corners for square ones and, further down, also removes
    // the accent stripe.
    val shape = if (hasBorder) RectangleShape else MaterialTheme.shapes.medium
    // ERROR reads its colour from a colour resource, while INFO and WARNING read theme colours.
    // The when is exhaustive, so a new MessageType entry will not compile until it is added here
    // and in the two when blocks below.
    val backgroundColor = when (type) {
        MessageType.INFO -> MaterialTheme.appColors.infoBackground
        MessageType.WARNING -> MaterialTheme.appColors.warningBackground
        MessageType.ERROR -> colorResource(ColorIds.errorBackground)
    }

    // IntrinsicSize.Min gives the Row a fixed height measured from its content, so the stripe's
    // fillMaxHeight matches the text column instead of having no height to fill.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A single colour tints the stripe, the type icon and both texts. The action button does
        // not use it.
        val contentColor = when (type) {
            MessageType.INFO -> MaterialTheme.appColors.infoContent
            MessageType.WARNING -> MaterialTheme.appColors.warningContent
            MessageType.ERROR -> colorResource(ColorIds.errorContent)
        }

        // Accent stripe along the leading edge
        if (!hasBorder) {
            Box(
                modifier = Modifier
                    .width(6.dp)
                    .fillMaxHeight()
                    .background(contentColor)
            )
        }
        // When actionText is non-null, even an empty one, the bottom padding drops to 0 because
        // the TextButton adds its own spacingSm vertical padding. This keeps the gap below the
        // content equal in both cases.
        Column(
            modifier = Modifier
                .padding(
                    top = SpacingTokens.spacingSm.resolveSpacing(),
                    bottom = actionText?.let { 0.dp } ?: SpacingTokens.spacingSm.resolveSpacing()
                )
                .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(
                        when (type) {
                            MessageType.INFO -> DrawableIds.messageInfo
                            MessageType.WARNING -> DrawableIds.messageWarning
                            MessageType.ERROR -> DrawableIds.messageError
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = contentColor
                )
                Spacer(modifier = Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
                Column(verticalArrangement = Arrangement.spacedBy(gap)) {
                    if (secondaryText != null) {
                        // Marked as a heading so accessibility services can navigate to it.
                        // Nothing is drawn when no title is given, and the spacedBy gap then adds
                        // no space.
                        Text(
                            text = secondaryText,
                            modifier = Modifier.semantics { heading() },
                            color = contentColor,
                            style = textStyle
                        )
                    }
                    Text(
                        text = text,
                        color = contentColor,
                        style = secondaryTextStyle
                    )
                }
            }

            if (actionText != null) {
                // The 24dp start padding matches the 24dp type icon, and the button's horizontal
                // content padding matches the spacingSm spacer. As a result the button's content
                // starts at 24dp + spacingSm, the same x as the message text.
                TextButton(
                    onClick = onActionClick,
                    modifier = Modifier.padding(start = 24.dp),
                    contentPadding = PaddingValues(
                        vertical = SpacingTokens.spacingSm.resolveSpacing(),
                        horizontal = SpacingTokens.spacingSm.resolveSpacing()
                    )
                ) {
                    // Compact mode always uses the built-in action icon and gives it a spoken
                    // description. Otherwise iconRes is used without a description, and a null
                    // iconRes shows the label alone, without the icon or the spacer.
                    val actionIcon = if (isCompact) DrawableIds.actionIcon else iconRes
                    if (actionIcon != null) {
                        Icon(
                            painter = painterResource(actionIcon),
                            contentDescription = if (isCompact) stringResource(StringIds.actionIconDescription) else null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(SpacingTokens.spacingXs.resolveSpacing()))
                    }
                    // weight with fill = false lets a long label shrink and wrap inside the button
                    // instead of pushing the icon out, and it does not stretch a short label.
                    Text(
                        text = actionText,
                        modifier = Modifier.weight(1f, fill = false),
                        textDecoration = TextDecoration.Underline,
                        style = TextStyles.smSemibold.getTypography()
                    )
                }
            }
        }
    }
}
