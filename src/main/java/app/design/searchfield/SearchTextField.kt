package app.design.searchfield

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.extendedColors
import app.ui.design.getHeaderIcon
import app.ui.design.drawAnimatedBorder as drawSearchFieldBorder
import app.ui.design.buildAddressLabel as toAnnotatedString
import transit.schedule.Place
import app.resources4.R as DesignR
import app.resources5.R as SearchR
import app.resources6.R as LabelR

/**
 * Renders the focused input field with a leading label.
 *
 * @param text Current textual value displayed while editing.
 * @param type Field semantics such as destination or origin input.
 * @param place Optional place whose icon is shown next to the label.
 * @param modifier Layout modifier for this composable.
 * @param labelAlpha Visibility of the leading label, used for its blur.
 * @param leadingTransform Animation progress used to shift the leading label.
 * @param justificationWidth Width by which the leading label is shifted.
 * @param labelWidth Minimum width of the leading label, or [Dp.Unspecified] to report it instead.
 * @param onWidthReport Callback used to report computed width values to parents.
 * @param onTextChange Callback triggered when the text value changes, with null when cleared.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FocusedTextField(
    text: String,
    type: JustificationHelper,
    place: Place?,
    modifier: Modifier = Modifier,
    labelAlpha: Float,
    leadingTransform: Float,
    justificationWidth: Float,
    labelWidth: Dp = Dp.Unspecified,
    onWidthReport: (Int) -> Unit = { },
    onTextChange: (String?) -> Unit,
) {
    // May be null, so hiding the keyboard after clearing is skipped then.
    val keyboardController = LocalSoftwareKeyboardController.current
    val textStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Normal)
    // The same source goes to the text field and the decoration box so the decoration sees the
    // field's focus and press state.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Kept without a key so cursor and selection survive recomposition; the parent only supplies
    // the text, and the effect below syncs it.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(text, TextRange(text.length)))
    }

    // Keep the edited value in sync when the text changes from outside.
    LaunchedEffect(text) {
        // Only replace the value when the text really differs, so the parent echoing back the
        // user's own edit keeps the cursor and selection where they are; an outside change moves
        // the cursor to the end.
        if (text != textFieldValue.text) {
            textFieldValue = TextFieldValue(text, TextRange(text.length))
        }
    }

    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            val isSameText = newValue.text == textFieldValue.text
            textFieldValue = newValue
            if (!isSameText) {
                // onValueChange also fires for cursor and selection moves alone, so the parent is
                // told only when the text itself differs.
                onTextChange(newValue.text)
            }
        },
        modifier = modifier,
        textStyle = textStyle,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        decorationBox = { innerTextField ->
            val clearButton: (@Composable () -> Unit)? = when {
                // Visibility follows the parent's text, not the local field value. Clearing sends
                // null to the parent and changes nothing here, so the field only empties once the
                // parent passes new text.
                text.isNotEmpty() -> {
                    {
                        IconButton(
                            onClick = {
                                onTextChange(null)
                                keyboardController?.hide()
                            },
                            modifier = Modifier.padding(end = SpacingTokens.SPACING_XS.resolveSpacing())
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null
                            )
                        }
                    }
                }

                else -> null
            }
            TextFieldDefaults.TextFieldDecorationBox(
                value = text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { Placeholder() },
                leadingIcon = {
                    LeadingLabel(
                        type = type,
                        place = place,
                        showTrailingSpacer = false,
                        labelAlpha = labelAlpha,
                        leadingTransform = leadingTransform,
                        justificationWidth = justificationWidth,
                        labelWidth = labelWidth,
                        onWidthReport = onWidthReport
                    )
                },
                trailingIcon = clearButton,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            )
        }
    )
}

/**
 * Shows the directional label preceding the input field.
 *
 * @param type Field semantics such as destination or origin input.
 * @param place Optional place whose icon is shown after the label.
 * @param showTrailingSpacer Whether a spacer is added at the end of the row.
 * @param modifier Layout modifier for this composable.
 * @param labelAlpha Visibility of the label; lower values blur it more.
 * @param leadingTransform Animation progress used to shift the label.
 * @param justificationWidth Width by which the label is shifted.
 * @param labelWidth Minimum width of the label, or [Dp.Unspecified] to report it instead.
 * @param onWidthReport Callback used to report computed width values to parents.
 */
@Composable
private fun LeadingLabel(
    type: JustificationHelper,
    place: Place?,
    showTrailingSpacer: Boolean,
    modifier: Modifier = Modifier,
    labelAlpha: Float = 1f,
    leadingTransform: Float = 0f,
    justificationWidth: Float = 0f,
    labelWidth: Dp = Dp.Unspecified,
    onWidthReport: (Int) -> Unit = { },
) {
    // Every type other than TO gets the "from" label.
    val leadingText = if (type == JustificationHelper.TO) {
        stringResource(LabelR.string.search_field_to)
    } else {
        stringResource(LabelR.string.search_field_from)
    }

    // FROM and TO labels are shifted in opposite directions
    val justificationOffset = if (type == JustificationHelper.FROM) {
        -leadingTransform * justificationWidth
    } else {
        // Every type other than FROM shifts to the right. With leadingTransform 0.5 and
        // justificationWidth 40, FROM moves by -20 px and TO by +20 px.
        leadingTransform * justificationWidth
    }

    Row(
        modifier = modifier.padding(start = SpacingTokens.SPACING_SM.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val style = MaterialTheme.typography.body1
        val color = MaterialTheme.extendedColors.textSecondary
        // The shift is a draw-time translation, so it leaves layout and the reported width
        // unchanged. Blur runs from 0.dp at labelAlpha 1 to 4.dp at 0, e.g. 2.dp at 0.5.
        val labelModifier = Modifier
            .graphicsLayer {
                translationX = justificationOffset
            }
            .blur(((1 - labelAlpha) * 4).dp)
        // Either a fixed minimum width is applied or the measured width is reported, never both;
        // with labelWidth set, onWidthReport is never called. Reported widths are in pixels.
        val widthModifier = if (labelWidth != Dp.Unspecified) {
            Modifier.widthIn(min = labelWidth)
        } else {
            Modifier.onSizeChanged { size ->
                onWidthReport(size.width)
            }
        }
        Text(
            text = leadingText,
            modifier = labelModifier.then(widthModifier),
            color = color,
            fontWeight = FontWeight.Medium,
            style = style
        )
        Spacer(Modifier.width(SpacingTokens.SPACING_SM.resolveSpacing()))
        if (place != null) {
            place.getHeaderIcon()
        }
        // Only the unfocused text asks for this spacer; the focused field passes false.
        if (showTrailingSpacer) {
            Spacer(Modifier.width(SpacingTokens.SPACING_MD.resolveSpacing()))
        }
    }
}

/**
 * Displays the non-editing representation of the search field.
 *
 * @param text Text displayed in the field.
 * @param type Field semantics such as destination or origin input.
 * @param place Optional place whose icon is shown next to the label.
 * @param modifier Layout modifier for this composable.
 * @param labelAlpha Visibility of the leading label, used for its blur.
 * @param leadingTransform Animation progress used to shift the leading label.
 * @param justificationWidth Width by which the leading label is shifted.
 * @param labelWidth Minimum width of the leading label, or [Dp.Unspecified] to report it instead.
 * @param onWidthReport Callback used to report computed width values to parents.
 * @param onClick Callback invoked when the element is clicked.
 */
@Composable
private fun UnFocusedText(
    text: AnnotatedString,
    type: JustificationHelper,
    place: Place?,
    modifier: Modifier = Modifier,
    labelAlpha: Float,
    leadingTransform: Float,
    justificationWidth: Float,
    labelWidth: Dp = Dp.Unspecified,
    onWidthReport: (Int) -> Unit = { },
    onClick: () -> Unit,
) {
    // The whole row, label included, acts as one button that asks for focus.
    Row(
        modifier = modifier.clickable(role = Role.Button) { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeadingLabel(
            type = type,
            place = place,
            showTrailingSpacer = true,
            labelAlpha = labelAlpha,
            leadingTransform = leadingTransform,
            justificationWidth = justificationWidth,
            labelWidth = labelWidth,
            onWidthReport = onWidthReport
        )
        // Whitespace-only text also shows the placeholder.
        if (text.isBlank()) {
            Placeholder(
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        } else {
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * With the default Unspecified color, the text takes its color from the surrounding content color.
 */
@Composable
private fun Placeholder(modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    Text(
        text = stringResource(SearchR.string.search_field_placeholder),
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        style = MaterialTheme.typography.body1
    )
}

/**
 * A composable representing a search text field with dynamic behavior for focused and unfocused states.
 * A border is drawn behind the field, and the leading label follows the transition progress.
 *
 * @param text The current value of the text field.
 * @param isFocused Whether the editable text field is shown.
 * @param type Indicates whether this field represents an origin or a destination input.
 * @param modifier The modifier to be applied to the search text field layout.
 * @param focusRequester Optional requester attached to the focused text field.
 * @param place Optional place whose text and icon are shown.
 * @param leadingTransform A [Float] value used for leading item transformations in animations.
 * @param justificationWidth A [Float] specifying how far the leading label is shifted.
 * @param labelWidth Minimum width of the leading label, or [Dp.Unspecified] to report it instead.
 * @param drawTopBorder Passed on to the border drawing.
 * @param drawBottomBorder Passed on to the border drawing.
 * @param onWidthReport Callback triggered for reporting the measured width of the leading label.
 * @param onFocusChange Callback triggered on focus changes and when the unfocused field is clicked.
 * @param onTextChange Callback triggered when the text value changes, with null when cleared.
 */
@Composable
fun SearchTextField(
    text: String?,
    isFocused: Boolean,
    type: JustificationHelper,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    place: Place? = null,
    leadingTransform: Float = 0f,
    justificationWidth: Float = 0f,
    labelWidth: Dp = Dp.Unspecified,
    drawTopBorder: Boolean = true,
    drawBottomBorder: Boolean = true,
    onWidthReport: (Int) -> Unit = { },
    onFocusChange: (Boolean) -> Unit = { },
    onTextChange: (String?) -> Unit,
) {
    val borderColor = colorResource(DesignR.color.search_field_border)
    val focusedBorderColor = MaterialTheme.colors.primary
    // A place takes priority over the given text; null text shows as empty.
    val displayText = place?.toAnnotatedString() ?: buildAnnotatedString {
        append(text ?: "")
    }

    // Inside the transition the label fades to 0 and so gets the strongest blur, then returns to 1
    // at either end; the margins stop values that land near 0 or 1 from counting as
    // mid-transition.
    val isHalfTransform = leadingTransform > 0.01f && leadingTransform < 0.99f
    val labelAlpha by animateFloatAsState(
        targetValue = if (isHalfTransform) 0f else 1f,
        animationSpec = tween(300),
        label = "labelAlpha"
    )

    // Start and end progress always sum to 1 and are mirrored per type, e.g. leadingTransform 0.25
    // gives 0.75/0.25 for FROM and 0.25/0.75 for TO.
    val startProgress: Float
    val endProgress: Float
    if (type == JustificationHelper.FROM) {
        startProgress = 1f - leadingTransform
        endProgress = leadingTransform
    } else {
        startProgress = leadingTransform
        endProgress = 1f - leadingTransform
    }

    val fieldModifier = modifier
        .fillMaxWidth()
        .height(dimensionResource(DesignR.dimen.search_field_height))
        .drawWithCache {
            val lineColor = if (isFocused) focusedBorderColor else borderColor
            onDrawBehind {
                drawSearchFieldBorder(lineColor, startProgress, endProgress, drawTopBorder, drawBottomBorder)
            }
        }

    // Focus changes are reported only when a focusRequester is given; without one, onFocusChange
    // is never called from the focused field.
    if (isFocused) {
        val focusModifier = focusRequester?.let { requester ->
            Modifier
                .onFocusChanged { state ->
                    onFocusChange(state.isFocused)
                }
                .focusRequester(requester)
        }
        // When a place is set, its text is edited rather than the given text, and the annotated
        // styling is dropped.
        FocusedTextField(
            text = displayText.text,
            type = type,
            place = place,
            modifier = fieldModifier.then(focusModifier ?: Modifier),
            labelAlpha = labelAlpha,
            leadingTransform = leadingTransform,
            justificationWidth = justificationWidth,
            labelWidth = labelWidth,
            onWidthReport = onWidthReport,
            onTextChange = onTextChange
        )
    } else {
        UnFocusedText(
            text = displayText,
            type = type,
            place = place,
            modifier = fieldModifier,
            labelAlpha = labelAlpha,
            leadingTransform = leadingTransform,
            justificationWidth = justificationWidth,
            labelWidth = labelWidth,
            onWidthReport = onWidthReport,
            onClick = {
                onFocusChange(true)
                if (place?.type == Place.Type.USER_POSITION) {
                    // A user-position place is cleared when the field is clicked, so editing
                    // starts empty instead of on that place's text; focus is reported before the
                    // clear.
                    onTextChange(null)
                }
            },
        )
    }
}
