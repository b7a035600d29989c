/*
 * Renders accessibility equipment as rows that pair an icon with a text label.
 * AccessibilityEquipmentsList chooses between a fallback title and a column of rows. Each row goes
 * through AccessibilityEquipmentRow, which maps an AccessibilityType to a drawable and string
 * resource pair. BaseAccessibilityEquipmentRow then lays that pair out. Nothing is stored, so
 * every call lays out only from its arguments.
 */
package accessibility.ui.components

import app.transport2.AccessibilityType
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as dimension
import app.resources6.StringIds2
import app.resources4.DrawableIds
import theme.extendedColors

@Composable
fun AccessibilityEquipmentRow(
    type: AccessibilityType,
    modifier: Modifier = Modifier
) {
    // The branches differ only in their drawable and string pair, and each passes the caller's
    // modifier through unchanged; a new AccessibilityType needs its own branch here with matching
    // resources.
    when (type) {
        AccessibilityType.ELEVATOR -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.elevator,
            text = StringIds2.elevator,
            modifier = modifier
        )

        AccessibilityType.SOUND -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.sound,
            text = StringIds2.sound,
            modifier = modifier
        )

        AccessibilityType.VISUAL -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.visual,
            text = StringIds2.visual,
            modifier = modifier
        )

        AccessibilityType.WHEELCHAIR -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.wheelchair,
            text = StringIds2.wheelchair,
            modifier = modifier
        )

        AccessibilityType.WHEELCHAIR_ASSIST -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.wheelchairAssist,
            text = StringIds2.wheelchairAssist,
            modifier = modifier
        )

        AccessibilityType.WHEELCHAIR_PARTIAL -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.wheelchairPartial,
            text = StringIds2.wheelchairPartial,
            modifier = modifier
        )

        AccessibilityType.WHEELCHAIR_WHTH_RAMP -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.wheelchairWithRamp,
            text = StringIds2.wheelchairWithRamp,
            modifier = modifier
        )

        AccessibilityType.WHEELCHAIR_ASSIST_WITH_RESA -> BaseAccessibilityEquipmentRow(
            icon = DrawableIds.wheelchairAssistWithResa,
            text = StringIds2.wheelchairAssistWithResa,
            modifier = modifier
        )
    }
}

@Composable
fun AccessibilityEquipmentsList(
    equipments: List<AccessibilityType>,
    title: String?,
    modifier: Modifier = Modifier
) {
    // There are three outcomes. An empty list with a title shows that title in secondary color
    // with medium vertical padding. A non-empty list shows the rows and ignores the title. An
    // empty list with a null title emits nothing at all. For example, an empty list with title
    // "None" shows only that text.
    if (equipments.isEmpty() && title != null) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
            modifier = modifier.padding(
                vertical = dimension(Spacing.medium)
            ),
            color = MaterialTheme.extendedColors.textSecondary
        )
    } else if (equipments.isNotEmpty()) {
        Column(modifier = modifier) {
            equipments.forEach {
                // The caller's modifier sits on the Column, so each row gets only its default
                // Modifier plus its own small vertical padding.
                AccessibilityEquipmentRow(it)
            }
        }
    }

}

/**
 * The icon and text arguments must be valid resource ids, because painterResource and
 * stringResource resolve them during composition.
 */
@Composable
fun BaseAccessibilityEquipmentRow(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    modifier: Modifier = Modifier
) {
    // The small vertical padding is chained after the caller's modifier, so it is applied inside
    // whatever the caller set. Medium spacing separates the icon from the text, and both are
    // centred vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimension(Spacing.medium)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.padding(vertical = dimension(Spacing.small))
    ) {
        // A null contentDescription keeps accessibility services from describing the icon, so the
        // label below carries the meaning.
        Icon(
            painter = painterResource(icon),
            contentDescription = null
        )
        Text(
            text = stringResource(text),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
