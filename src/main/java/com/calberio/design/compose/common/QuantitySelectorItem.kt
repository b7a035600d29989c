package com.calberio.design.compose.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.InstantTheme

@Composable
fun QuantitySelectorItemPreview() {
    InstantTheme {
        // Quantity 1 with max 5 and the default min 0 shows both buttons enabled.
        QuantitySelectorItem(
            quantity = 1,
            max = 5,
            onQuantityMore = {},
            onQuantityLess = {},
            quantityContentDescription = stringResource(id = R.string.default_quantity4_description, "1"),
            moreContentDescription = stringResource(id = R.string.default_more_description),
            lessContentDescription = stringResource(id = R.string.default_less_description)
        )
    }
}

/**
 * Simple composable component to represent the quantity selector with a "more" and "less" button,
 * as well as the current selected quantity represented by a [Text].
 *
 * @param quantity the current selected quantity.
 * @param onQuantityMore callback executed when "more" button is clicked.
 * @param onQuantityLess callback executed when "less" button is clicked.
 * @param modifier the [Modifier] that will be applied to the layout's modifier.
 * @param min the min value for the selectable quantity. Optional.
 * @param max the max value for the selectable quantity. Optional.
 * @param buttonSize the button's size for more and less icons. Will be 30.dp by default.
 * @param enableButtons flag that controls the buttons enabling state.
 * @param quantityContentDescription Optional. accessibility content description for the quantity value.
 * @param moreContentDescription Optional. accessibility content description for the [androidx.compose.material.Icon] of + button.
 * @param lessContentDescription Optional. accessibility content description for the [androidx.compose.material.Icon] of - button.
 */
@Composable
fun QuantitySelectorItem(
    quantity: Int,
    onQuantityMore: () -> Unit,
    modifier: Modifier = Modifier,
    max: Int? = null,
    min: Int = 0,
    buttonSize: Dp = 30.dp,
    enableButtons: Boolean = true,
    quantityContentDescription: String? = null,
    moreContentDescription: String? = null,
    lessContentDescription: String? = null,
    onQuantityLess: () -> Unit
) {
    val colors = MaterialTheme.colors
    val primary = colors.primary
    val disabledColor = colors.onSurface.copy(alpha = ContentAlpha.disabled)

    // A null max leaves no upper bound, and enableButtons = false disables both buttons whatever
    // the quantity. With min 0 and max 5, quantity 0 disables "less" and quantity 5 disables
    // "more".
    val isEnabledMore = (max == null || quantity < max) && enableButtons
    val isEnabledLess = quantity > min && enableButtons
    // Keyed only on the enabled flag, so the color is picked again when enablement flips but not
    // when the theme colors change alone.
    val lessBorderColor = remember(isEnabledLess) { if (isEnabledLess) primary else disabledColor }
    val moreBackgroundColor = remember(isEnabledMore) { if (isEnabledMore) primary else disabledColor }
    // Remembered per description so the semantics modifier gets the same lambda across
    // recompositions. With a null description nothing is set, so the displayed number is what gets
    // read.
    val semantics = remember(quantityContentDescription) {
        { semanticsProperties: SemanticsPropertyReceiver ->
            if (quantityContentDescription != null) {
                semanticsProperties.contentDescription = quantityContentDescription
            }
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Zero content padding lets the icon fit inside the small circular button. The border
        // color follows the enabled state because the background stays transparent.
        OutlinedButton(
            modifier = Modifier.size(buttonSize),
            shape = CircleShape,
            border = BorderStroke(1.dp, lessBorderColor),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(0.dp),
            enabled = isEnabledLess,
            onClick = onQuantityLess
        ) {
            Icon(
                imageVector = Icons.Default.Remove,
                contentDescription = lessContentDescription
            )
        }

        // Focusable so accessibility and keyboard focus can stop on the count between the two
        // buttons. The Text is not merged into a parent node.
        Text(
            modifier = Modifier
                .focusable(enabled = true)
                .semantics(mergeDescendants = false, semantics),
            text = quantity.toString(),
            style = MaterialTheme.typography.h6
        )

        // The fill color is set explicitly from the enabled state, so a disabled "more" looks like
        // the disabled "less" border.
        Button(
            modifier = Modifier.size(buttonSize),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = moreBackgroundColor
            ),
            contentPadding = PaddingValues(0.dp),
            enabled = isEnabledMore,
            onClick = onQuantityMore
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = moreContentDescription
            )
        }
    }
}
