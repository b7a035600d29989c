/*
 * Draws a POI search text field with a clear button that appears only while it holds text. The
 * field is controlled: it shows only the text passed in and reports each edit through
 * onTextChanged, so the caller must pass the new value back for typing to show. On first
 * composition it takes focus but hides the soft keyboard. Clearing sends an empty string through
 * the same callback and hides the keyboard.
 */
package app.search.results

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.search.R
import app.design.R as DesignR

@Composable
fun SearchPoiHeader(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the requester the effect focuses
    // stays the one attached to the field.
    val focusRequester = remember { FocusRequester() }

    // Focus the field on first composition while keeping the keyboard hidden
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the header enters composition, not on each text
        // change; hiding after the focus request dismisses any keyboard that focus brings up, and
        // the safe call skips hiding when no controller exists.
        focusRequester.requestFocus()
        keyboardController?.hide()
    }

    val textStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)

    // Null rather than an empty lambda removes the trailing slot, so an empty field reserves no
    // icon space; text "" gives null, "a" gives the clear button.
    val trailingIconContent: (@Composable () -> Unit)? =
        if (text.isNotEmpty()) {
            { SearchPoiHeaderClearButton(onTextChanged, keyboardController) }
        } else {
            null
        }

    // The caller's modifier comes first, then the minimum height, full width, 6dp rounded border
    // and focus requester are chained after it; a transparent background leaves that border and
    // the primary focus indicator to outline the field.
    TextField(
        value = text,
        onValueChange = onTextChanged,
        modifier =
            modifier
                .heightIn(min = dimensionResource(DesignR.dimen.search_field_min_height))
                .defaultMinSize(minHeight = dimensionResource(DesignR.dimen.search_field_min_height))
                .fillMaxWidth()
                .border(1.dp, colorResource(DesignR.color.search_field_border), RoundedCornerShape(6.dp))
                .focusRequester(focusRequester),
        textStyle = textStyle,
        placeholder = { Text(text = stringResource(R.string.search_poi_placeholder)) },
        trailingIcon = trailingIconContent,
        singleLine = true,
        maxLines = 1,
        colors =
            TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = MaterialTheme.colors.primary,
                unfocusedLabelColor = MaterialTheme.colors.primary,
            ),
    )
}

@Composable
fun SearchPoiHeaderClearButton(
    onTextChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
) {
    // End padding adds the large spacing between the icon and the field's trailing edge.
    IconButton(
        onClick = { clearSearchText(onTextChanged, keyboardController) },
        modifier = Modifier.padding(end = SpacingTokens.spacingLg.resolveSpacing()),
    ) { PoiHeaderIcon() }
}

/**
 * As a plain function it can run outside composition; the empty text is sent before the keyboard
 * is hidden, and a null controller only skips the hide.
 */
fun clearSearchText(
    onTextChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
) {
    onTextChanged("")
    keyboardController?.hide()
}
