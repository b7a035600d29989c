/*
 * A compact text button for expanding or collapsing content. When moreShown is true it shows the
 * "less" label with an up arrow, and when false the "more" label with a down arrow. It keeps no
 * state of its own: the caller holds the flag and must flip it inside onShowMore for the label and
 * arrow to change.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calberio.feature.privacypolicy.R

@Composable
fun IdfmPrivacyShowMore(
    moreShown: Boolean,
    modifier: Modifier = Modifier,
    onShowMore: () -> Unit,
) = TextButton(
    onClick = onShowMore,
    modifier = modifier,
    contentPadding = PaddingValues(0.dp),
) {
    // Keyed on moreShown, so the resource id is only re-picked when the flag changes. For example,
    // moreShown = true selects the "less" string.
    val textRes = remember(moreShown) {
        if (moreShown) {
            R.string.privacy_category_item_button_less
        } else {
            R.string.privacy_category_item_button_more
        }
    }

    val icon = remember(moreShown) {
        if (moreShown) {
            Icons.Default.KeyboardArrowUp
        } else {
            Icons.Default.KeyboardArrowDown
        }
    }
    Text(
        text = stringResource(id = textRes),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.subtitle2,
    )
    // TextButton lays its content out in a row, so this puts an 8dp gap between the label and the
    // arrow.
    Spacer(modifier = Modifier.width(8.dp))
    // The icon has a null content description because the text label already conveys the action to
    // accessibility services.
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
