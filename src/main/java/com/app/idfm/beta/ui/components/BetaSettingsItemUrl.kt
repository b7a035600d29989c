/*
 * Renders a settings entry as an underlined text button followed by an exit icon. A click passes
 * the whole Url item back through onUrlClick, so the caller decides what to do with it.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.app.idfm.beta.ui.BetaSettingsItem
import com.calberio.design.R
import com.calberio.design.compose.util.stringResource

@Composable
fun BetaSettingsItemUrl(
    item: BetaSettingsItem.Url,
    modifier: Modifier = Modifier,
    onUrlClick: (BetaSettingsItem.Url) -> Unit
) {
    // The padding is appended to the caller's modifier, so the caller's own modifiers apply first.
    TextButton(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 5.dp),
        onClick = { onUrlClick(item) }
    ) {
        Text(
            text = stringResource(id = item.labelRes),
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        )
        // The content description is null, so accessibility services treat the icon as decorative
        // and announce only the label.
        Icon(
            painter = painterResource(R.drawable.ic_exit_app_black_24dp),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}
