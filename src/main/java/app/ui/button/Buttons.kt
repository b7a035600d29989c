package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import colors.ColorIds
import app.resources4.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import utils.getTextColorFromColor
import com.calberio.design.compose.util.primaryAction
import utils.setButtonAccessibilityAsLink

/**
 * Filled primary button.
 *
 * @param colors Optional background color; the content color is then derived from it.
 * @param contentDescription When set, replaces the text for accessibility services.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    contentDescription: String? = null,
    colors: Color? = null,
) {
    // A custom background also gets a derived content color; when colors is null, both colors fall
    // back to the theme resources together.
    val palette = colors?.let {
        getTextColorFromColor(it)
    }
    Button(
        onClick = onClick,
        modifier = modifier.primaryAction().semantics {
            // The description is only set when given. Otherwise the button's accessible label
            // comes from the merged Text below.
            contentDescription?.let { this.contentDescription = it }
        },
        enabled = enabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colors ?: colorResource(id = ColorIds.buttonPrimaryBackground),
            contentColor = palette ?: colorResource(id = ColorIds.buttonPrimaryContent),
        ),
    ) {
        if (leadingIcon != null) {
            // Color.Unspecified draws the leading drawable in its own colors. The trailing icon
            // keeps Icon's default tint, which is the button's content color.
            Icon(
                painter = painterResource(id = leadingIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = SpacingTokens.spacingSm.resolveSpacing()),
                tint = Color.Unspecified,
            )
        }

        // The text is hidden from accessibility when a content description is set on the button
        val textModifier = if (contentDescription == null) {
            Modifier
        } else {
            // The empty block removes all semantics from the text, so a screen reader reads only
            // the button's description and not both.
            Modifier.clearAndSetSemantics {}
        }
        // In the button's row, weight with fill = false lets a long text shrink and wrap so the
        // icons keep their space, but a short text does not stretch to the full width, so the
        // icons stay next to it.
        Text(
            text = text,
            modifier = textModifier.weight(weight = 1f, fill = false),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button,
        )

        if (trailingIcon != null) {
            Icon(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = SpacingTokens.spacingSm.resolveSpacing()),
            )
        }
    }
}

/**
 * Outlined secondary button.
 *
 * @param isExternalLink Whether to show the external link icon after the text.
 * @param applyPrimaryAction Whether to apply [primaryAction] to the button.
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isExternalLink: Boolean = false,
    icon: Int? = null,
    applyPrimaryAction: Boolean = true,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.then(if (applyPrimaryAction) Modifier.primaryAction() else Modifier),
        enabled = enabled,
        border = if (enabled) {
            BorderStroke(1.dp, colorResource(id = ColorIds.borderSecondary))
        } else {
            ButtonDefaults.outlinedBorder
        },
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(end = SpacingTokens.spacingSm.resolveSpacing()),
            )
        }
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button,
        )
        // The external link icon has no description of its own, so it adds nothing to what a
        // screen reader reads.
        if (isExternalLink) {
            Icon(
                painter = painterResource(id = DrawableIds.icExternalLink),
                contentDescription = null,
                modifier = Modifier.padding(start = SpacingTokens.spacingSm.resolveSpacing()),
            )
        }
    }
}

/**
 * Builds a tertiary (text-only) button.
 *
 * @param modifier [Modifier] to be applied to the button.
 * @param textColor Color of the text and of the icon.
 * @param uppercase Whether to display the text in upper case.
 * @param showIcon Whether to show an icon after the text.
 * @param isExternalLink Selects the icon and the link semantics of the button.
 * @param textStyle [TextStyle] to be applied to the button text.
 * @param underlined Whether to underline the text.
 * @param onClick Called when the button is clicked.
 */
@Composable
fun TertiaryButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(id = ColorIds.textTertiary),
    uppercase: Boolean = false,
    showIcon: Boolean = true,
    isExternalLink: Boolean = false,
    textStyle: TextStyle = getTypography(TextStyles.smSemibold),
    underlined: Boolean = false,
    onClick: () -> Unit,
) {
    // The modifier receives the unchanged text and isExternalLink, so the accessible link label
    // matches the caller's string regardless of uppercase.
    TextButton(
        onClick = onClick,
        modifier = modifier.setButtonAccessibilityAsLink(text, isExternalLink),
        contentPadding = PaddingValues(0.dp),
    ) {
        val displayText = if (uppercase) {
            // Kotlin's uppercase() ignores the device locale. Only the displayed text changes; the
            // link semantics above still get the original text.
            text.uppercase()
        } else {
            text
        }

        Text(
            text = displayText,
            color = textColor,
            textDecoration = if (underlined) TextDecoration.Underline else null,
            style = textStyle,
            modifier = Modifier.weight(1f, fill = false)
        )

        // The icon uses textColor so it always matches the text, including a caller-supplied
        // color.
        if (showIcon) {
            Icon(
                painter = painterResource(
                    id = if (isExternalLink) {
                        DrawableIds.icExternalLink
                    } else {
                        DrawableIds.icArrowRight
                    }
                ),
                contentDescription = null,
                tint = textColor,
                modifier = Modifier
                    .padding(start = SpacingTokens.spacingSm.resolveSpacing())
                    .size(20.dp),
            )
        }
    }
}

/**
 * Outlined secondary button with rounded corners.
 *
 * @param text Text displayed on the button.
 * @param modifier [Modifier] applied to the button.
 * @param enabled Whether the button is enabled.
 * @param isExternalLink Whether to show the external link icon after the text.
 * @param icon Optional leading icon resource ID.
 * @param onClick Callback invoked when the button is clicked.
 */
@Composable
fun SecondaryButtonV2(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isExternalLink: Boolean = false,
    icon: Int? = null,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.primaryAction(),
        enabled = enabled,
        shape = RoundedCornerShape(28.dp),
        border = if (enabled) {
            BorderStroke(
                width = 1.dp,
                color = colorResource(id = ColorIds.borderSecondary),
            )
        } else {
            ButtonDefaults.outlinedBorder
        },
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(end = SpacingTokens.spacingSm.resolveSpacing()),
            )
        }
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button,
        )
        if (isExternalLink) {
            Icon(
                painter = painterResource(id = DrawableIds.icExternalLink),
                contentDescription = null,
                modifier = Modifier.padding(start = SpacingTokens.spacingSm.resolveSpacing()),
            )
        }
    }
}

/**
 * [PrimaryButton] under the name the screens call it by.
 */
@Composable
fun primaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = PrimaryButton(text = text, modifier = modifier, enabled = enabled, onClick = onClick)

/**
 * [SecondaryButton] under the name the screens call it by.
 */
@Composable
fun secondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = SecondaryButton(text = text, modifier = modifier, enabled = enabled, onClick = onClick)
