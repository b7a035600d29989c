/*
 * Draws link buttons for support items, and each button reports its URL through the onUrlClick
 * callback instead of opening it. UrlButton picks a style from the item's type: INFO gives a flat
 * text button with an uppercased label, and SECONDARY gives a filled button with a translucent
 * primary background and no shadow. Both content functions are RowScope extensions because the
 * buttons' content slot provides that scope, and both end with the same decorative icon.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import links.UrlButtonConfig.UrlButtonType
import app.resources4.DrawableIds
import textvalue.TextValue
import textui.resolveText

@Composable
fun InfoButton(
    item: SupportItem.LinkItem,
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit,
) {
    TextButton(
        onClick = { onUrlClick(item.url) },
        modifier = modifier
    ) {
        InfoButtonContent(item)
    }
}

@Composable
fun RowScope.InfoButtonContent(item: SupportItem.LinkItem) {
    // The label is uppercased after it is resolved, so the change applies to the displayed string,
    // and Kotlin's uppercase() does not depend on the device locale.
    val label = resolveText(item.labelRes).uppercase()
    Text(
        text = label,
        style = MaterialTheme.typography.button
    )
    // A null contentDescription makes screen readers skip the icon and announce only the label.
    Icon(
        painter = painterResource(DrawableIds.urlButtonIcon),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 8.dp)
    )
}

@Composable
fun SecondaryButton(
    labelRes: TextValue,
    url: String,
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit,
) {
    Button(
        onClick = { onUrlClick(url) },
        modifier = modifier,
        // 1. Suppression de l'élévation
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        // 2. Couleur de fond translucide
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        )
    ) {
        SecondaryButtonContent(labelRes)
    }
}

@Composable
fun RowScope.SecondaryButtonContent(labelRes: TextValue) {
    // Weight 1f gives the label all the width left after the icon, which pushes the icon to the
    // row's trailing edge.
    Text(
        text = resolveText(labelRes),
        modifier = Modifier
            .weight(1f)
            .padding(vertical = 5.dp)
    )
    Icon(
        painter = painterResource(DrawableIds.urlButtonIcon),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 8.dp)
    )
}

@Composable
fun UrlButton(
    item: SupportItem.LinkItem,
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit,
) {
    // Only SECONDARY and INFO are handled here, and the modifier and callback are passed through
    // unchanged.
    when (item.type) {
        UrlButtonType.SECONDARY -> SecondaryButton(item.labelRes, item.url, modifier, onUrlClick)
        UrlButtonType.INFO -> InfoButton(item, modifier, onUrlClick)
    }
}
