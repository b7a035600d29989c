/*
 * Renders a tappable row for an enterprise-support URL item, picking its style from the item's URL
 * type. SECONDARY gives a flat, tinted filled button and INFO gives a text button with an
 * uppercased caption. Both show the label followed by an exit-app icon and hand the item's URL to
 * the caller's onUrlClick callback.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.calberio.design.R
import com.calberio.design.compose.util.stringResource
import com.calberio.model.core.data.type.StringResource

import java.util.Locale

/**
 * Dispatches on item.type. Any type other than SECONDARY or INFO falls into the empty else branch
 * and emits no UI, taking up no space.
 */
@Composable
internal fun UrlButton(item: EnterpriseSupportItem.Url, modifier: Modifier = Modifier, onUrlClick: (String) -> Unit) {
    when (item.type) {
        Incentives.UrlType.SECONDARY -> SecondaryButton(item.labelRes, item.url, modifier, onUrlClick)
        Incentives.UrlType.INFO -> InfoButton(item, modifier, onUrlClick)
        else -> {
        }
    }
}

@Composable
internal fun SecondaryButton(labelRes: StringResource, url: String, modifier: Modifier = Modifier, onUrlClick: (String) -> Unit) {
    // remember keyed on onUrlClick and url keeps the same click lambda across recompositions until
    // either key changes. Zero default elevation and the primary colour at 10% alpha give a flat,
    // lightly tinted background. The label's weight(1f) fills the remaining row width, pushing the
    // icon to the end.
    Button(
        modifier = modifier,
        onClick = remember(onUrlClick, url) { { onUrlClick(url) } },
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        ),
        content = {
            Text(
                modifier = Modifier.weight(1f).padding(vertical = 5.dp),
                text = labelRes.stringResource()
            )
            Icon(
                modifier = Modifier.padding(horizontal = 8.dp),
                painter = painterResource(R.drawable.ic_exit_app_black_24dp),
                contentDescription = null
            )
        }
    )
}

@Composable
private fun InfoButton(item: EnterpriseSupportItem.Url, modifier: Modifier = Modifier, onUrlClick: (String) -> Unit) {
    // The label is uppercased with Locale.ROOT so the result does not depend on the device locale,
    // for example a Turkish locale mapping i to a dotted capital. The caption style keeps the text
    // small.
    TextButton(
        modifier = modifier,
        onClick = { onUrlClick(item.url) },
        content = {
            Text(
                text = item.labelRes.stringResource().uppercase(Locale.ROOT),
                style = MaterialTheme.typography.caption
            )
            Icon(
                modifier = Modifier.padding(horizontal = 8.dp),
                painter = painterResource(R.drawable.ic_exit_app_black_24dp),
                contentDescription = null
            )
        }
    )
}
