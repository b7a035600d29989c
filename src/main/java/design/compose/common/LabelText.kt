/*
 * Shows a read-only label and value pair in Compose. LabelLayout places a label slot above a value
 * slot, with a separating gap. In stacked mode the value sits over a divider line; in inline mode
 * it sits inside an outlined box sized like a text field. LabelText fills both slots from strings:
 * an uppercased label with an optional required marker, the value or a placeholder, and an
 * optional trailing icon. It can also add a description line under the whole layout, and its
 * default label and value styles depend on isInline.
 */
package design.compose.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.textstyles.containSensitiveData
import app.resources4.ColorIds
import app.resources4.DimenIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import androidx.compose.ui.text.toUpperCase

/**
 * Both slot lambdas are called exactly once per composition. The label always comes first, then
 * the value in whichever mode isInline selects.
 */
@Composable
fun LabelLayout(
    label: @Composable () -> Unit,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    isInline: Boolean = false,
    isError: Boolean = false,
    spacing: Dp = resolveSpacing(SpacingTokens.spacingXs),
) {
    // spacedBy inserts spacing only between children, so it is the gap between the label and the
    // value block and adds nothing above or below.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        label()
        // Stacked mode wraps the value and divider in their own Column, so the outer spacing does
        // not apply between them; only the divider's top padding (spacingSm) separates them.
        if (!isInline) {
            Column(horizontalAlignment = Alignment.Start) {
                text()
                // The divider acts as an underline and switches to the theme error color when
                // isError is set, which makes it the only error cue in stacked mode.
                Divider(
                    modifier = Modifier
                        .padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                    color = if (isError) {
                        MaterialTheme.colors.error
                    } else {
                        colorResource(ColorIds.divider)
                    }
                )
            }
        } else {
            // Inline values are drawn inside an outlined, text-field sized box
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, colorResource(CommonColorIds.outline)),
                        TextFieldDefaults.OutlinedTextFieldShape
                    )
                    .defaultMinSize(
                        minWidth = TextFieldDefaults.MinWidth,
                        minHeight = TextFieldDefaults.MinHeight
                    )
                    .padding(
                        horizontal = dimensionResource(DimenIds.fieldHorizontalPadding),
                        vertical = resolveSpacing(SpacingTokens.spacingSm)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The value is centered in a box at least TextFieldDefaults.MinWidth by MinHeight,
                // so short values still give a field-sized outline.
                text()
            }
        }
    }
}

/**
 * @param label Label for the text item. Plain [String] will be displayed.
 * @param text Value label for the text item, shown when [annotatedText] is null.
 * @param spacing Vertical space between the [label] and [text]
 */
@Composable
fun LabelText(
    label: String,
    text: String,
    annotatedText: AnnotatedString? = null,
    modifier: Modifier = Modifier,
    isInline: Boolean = false,
    highlighted: Boolean = true,
    showRequiredMarker: Boolean = false,
    labelStyle: TextStyle = if (isInline) {
        // Inline mode makes the label medium weight and the value regular, while stacked mode uses
        // the reverse. The bolder element therefore swaps with the layout.
        MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Medium)
    } else {
        MaterialTheme.typography.caption
    },
    textStyle: TextStyle = if (isInline) {
        MaterialTheme.typography.body1
    } else {
        // A custom textStyle replaces this default entirely, including the weight.
        MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
    },
    spacing: Dp = resolveSpacing(SpacingTokens.spacingXs),
    horizontalPadding: Dp = 0.dp,
    contentDescription: String? = null,
    isError: Boolean = false,
    containsSensitiveData: Boolean = false,
    valueDescription: String? = null,
    placeholder: String = "",
    @DrawableRes iconRes: Int? = null
) {
    // The outer Column lets the optional description line sit below everything LabelLayout draws,
    // including the divider or the outlined box.
    Column(modifier = modifier) {
        LabelLayout(
            label = {
                val annotatedLabel = buildAnnotatedString {
                    if (showRequiredMarker) {
                        withStyle(
                            style = SpanStyle(color = MaterialTheme.colors.error)
                        ) {
                            append("✱ ")
                        }
                    }
                    // The marker and its error-colored span come before the label. The whole
                    // annotated string is uppercased afterwards, and its spans are kept, so "name"
                    // with the marker renders as a red "✱ " followed by "NAME".
                    append(label)
                }
                Text(
                    text = annotatedLabel.toUpperCase(),
                    color = colorResource(CommonColorIds.outline),
                    style = labelStyle
                )
            },
            text = {
                val textModifier = Modifier
                    .weight(1f)
                    .containSensitiveData(containsSensitiveData)
                CompositionLocalProvider(
                    LocalContentAlpha provides if (highlighted) ContentAlpha.high else ContentAlpha.medium
                ) {
                    // The alpha provided above applies to the Text and Icon inside this row.
                    // Values drawn with highlighted false come out at medium emphasis.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .fillMaxWidth()
                            .semantics(mergeDescendants = true) {
                                // mergeDescendants merges the row's children into one
                                // accessibility node. The description is set only when one was
                                // passed, so otherwise the merged child text is read.
                                contentDescription?.let { this.contentDescription = it }
                            },
                        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The real value is used if either source has non-blank content. If
                        // neither does, the placeholder is shown instead.
                        if ((annotatedText != null && !annotatedText.isBlank()) || !text.isBlank()) {
                            // annotatedText takes precedence over text whenever it is non-null.
                            if (annotatedText != null) {
                                Text(text = annotatedText, modifier = textModifier, style = textStyle)
                            } else {
                                Text(text = text, modifier = textModifier, style = textStyle)
                            }
                        } else {
                            // The placeholder always uses body1 and the placeholder color,
                            // ignoring textStyle and the error state.
                            Text(
                                text = placeholder,
                                color = colorResource(CommonColorIds.placeholder),
                                style = MaterialTheme.typography.body1
                            )
                        }
                        // The icon is decorative and has no content description. It is tinted with
                        // the error color when isError is set and the primary color otherwise.
                        if (iconRes != null) {
                            Icon(
                                painter = painterResource(iconRes),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.primary
                            )
                        }
                    }
                }
            },
            isInline = isInline,
            isError = isError,
            spacing = spacing
        )
        // The description is only drawn when valueDescription is non-null. It shares the error
        // coloring and is indented by spacingSm on both sides.
        valueDescription?.let {
            Text(
                text = it,
                color = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(
                    top = resolveSpacing(SpacingTokens.spacingXxs),
                    start = resolveSpacing(SpacingTokens.spacingSm),
                    end = resolveSpacing(SpacingTokens.spacingSm)
                )
            )
        }
    }
}
