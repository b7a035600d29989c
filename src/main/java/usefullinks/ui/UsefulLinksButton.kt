/*
 * Renders one useful-link entry as a single clickable row: a leading icon, its label text, and a
 * trailing icon. The row's visuals come from three exhaustive mappings on UsefulLinkItem, for the
 * icon, the label string and the trailing-icon choice. Callers pass the item and a click callback;
 * the row itself holds no state.
 */
package usefullinks.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources6.StringIds2
import design.compose.common.AppIconRes
import linkres.IconIds
import linkres.LabelIds
import links.UsefulLinkItem

@Composable
fun UsefulLinksButton(
    item: UsefulLinkItem,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit,
) {
    val icon = painterResource(item.iconResource())
    // True only for FAQ, MANAGE_MULTIPLE_TICKETS and ASK_AI; it picks the trailing drawable and
    // decides whether that icon gets a content description.
    val showArrow = item.showsSubtitle()
    val label = stringResource(item.labelResource())

    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .clickable(onClick = onItemClick, role = Role.Button)
            .minimumInteractiveComponentSize(),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )

        Text(
            text = label,
            modifier = Modifier.weight(1f),
        )

        Icon(
            painter = painterResource(
                id = if (showArrow) DrawableIds.D else DrawableIds.k
            ),
            contentDescription = stringResource(StringIds2.n2).takeIf { showArrow },
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Has no else branch, so adding a new UsefulLinkItem value will not compile until it gets an icon
 * here and a label below.
 */
fun UsefulLinkItem.iconResource(): Int {
    return when (this) {
        UsefulLinkItem.ASK_AI -> DrawableIds.S
        UsefulLinkItem.FAQ -> DrawableIds.g0
        UsefulLinkItem.MANAGE_MULTIPLE_TICKETS -> DrawableIds.h
        UsefulLinkItem.LOCATE_SAV -> AppIconRes.j
        // Both phone-validation variants share one icon and, below, one label.
        UsefulLinkItem.VALIDATE_WITH_PHONE_HCE,
        UsefulLinkItem.VALIDATE_WITH_PHONE_ESE -> DrawableIds.X
        UsefulLinkItem.RENLERA -> IconIds.b
        UsefulLinkItem.CUSTOMER_SERVICE -> DrawableIds.R
        UsefulLinkItem.ALERTE -> IconIds.a
    }
}

fun UsefulLinkItem.labelResource(): Int {
    return when (this) {
        UsefulLinkItem.ASK_AI -> LabelIds.a
        UsefulLinkItem.FAQ -> LabelIds.f
        UsefulLinkItem.MANAGE_MULTIPLE_TICKETS -> LabelIds.e
        UsefulLinkItem.LOCATE_SAV -> LabelIds.d
        UsefulLinkItem.VALIDATE_WITH_PHONE_HCE,
        UsefulLinkItem.VALIDATE_WITH_PHONE_ESE -> LabelIds.i
        UsefulLinkItem.RENLERA -> LabelIds.g
        UsefulLinkItem.CUSTOMER_SERVICE -> LabelIds.c
        UsefulLinkItem.ALERTE -> LabelIds.b
    }
}

fun UsefulLinkItem.showsSubtitle(): Boolean {
    return when (this) {
        UsefulLinkItem.FAQ -> true
        UsefulLinkItem.MANAGE_MULTIPLE_TICKETS -> true
        UsefulLinkItem.ASK_AI -> true
        UsefulLinkItem.LOCATE_SAV -> false
        UsefulLinkItem.VALIDATE_WITH_PHONE_HCE,
        UsefulLinkItem.VALIDATE_WITH_PHONE_ESE -> false
        UsefulLinkItem.RENLERA -> false
        UsefulLinkItem.CUSTOMER_SERVICE -> false
        UsefulLinkItem.ALERTE -> false
    }
}
