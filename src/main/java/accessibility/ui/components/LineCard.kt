/*
 * Renders one transport line as a full-width card and lets the caller react when the user asks for
 * the line's maps. showLineCard hands lineCardContent to AppCard as its content. That content
 * stacks four things: a header row with the line icon and the mode-and-line name, a spacer, a map
 * button for bus lines that have map files, and the accessibility info section. Tapping the map
 * button passes the line's mapFiles to the caller's onShowMap callback. Accessibility properties
 * are set through small private helpers, and each helper applies one property to the receiver it
 * is given.
 */
package accessibility.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.disruption.Category
import app.disruption.Criticity
import app.graphics.parseColor
import app.ids.StringIds
import app.line2.NamedLink
import app.line3.TransportMode
import app.resources6.StringIds2
import app.transport2.TransportItem
import app.util.getModeAndLineName
import design.compose.common.AppCard
import design.compose.line.LineIcon

@Composable
fun showLineCard(
    item: TransportItem.LineItem,
    modifier: Modifier = Modifier,
    onShowMap: (List<NamedLink>) -> Unit,
) {
    // The caller's modifier is extended rather than replaced, so anything it already carries comes
    // before the full width and the small padding added here.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
            content = { lineCardContent(item, onShowMap) },
    )
}

@Composable
private fun lineCardContent(item: TransportItem.LineItem, onShowMap: (List<NamedLink>) -> Unit) {
    var lineCardModifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))
    val verticalArrangement = Arrangement.Top
    val horizontalAlignment = Alignment.Start
    // The arguments are passed by position, so they must follow Column's parameter order:
    // modifier, then vertical arrangement, then horizontal alignment.
    Column(lineCardModifier, verticalArrangement, horizontalAlignment) {
        LineItemHeader(item)
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
        // Both checks are required. A line whose transportMode is not the BUS value gets no
        // button, and neither does a bus with an empty mapFiles list. A bus with two map files
        // shows the button, and a tap passes both files.
        if (item.line.transportMode == TransportMode.BUS.value && item.line.mapFiles.isNotEmpty()) {
            val lineName = stringResource(StringIds2.mapLabel)
            val modeName = item.line.sname
            // The two labels are joined with ", " and replace the button's visible text for screen
            // readers, so the announcement names the line as well as the map.
            val contentDescription = listOf(lineName, stringResource(StringIds2.lineLabel, modeName)).joinToString(", ")
            TextButton(
                contentPadding = PaddingValues(horizontal = resolveSpacing(SpacingTokens.spacingXs)),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = resolveSpacing(SpacingTokens.spacingSm))
                    .semantics { applyContentDescription(contentDescription, this) },
                onClick = { notifyMapFiles(onShowMap, item) },
            ) {
                Text(text = stringResource(StringIds2.mapLabel))
            }
        }
        // This section is added for every line, whatever its mode, and sits below the optional map
        // button.
        AccessibilityInfoSection(item.seldeRen, stringResource(StringIds.seldeRenTitle))
    }
}

@Composable
private fun LineItemHeader(item: TransportItem.LineItem) {
    // mergeDescendants makes the icon and the name one accessibility node, and
    // applyLineCardSemantics marks that node as a heading.
    Row(
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.semantics(mergeDescendants = true) { applyLineCardSemantics(this) },
    ) {
        // Each colour string is parsed with a fallback: a transparent background and black text if
        // the line's value cannot be used. If status is null, the safe calls leave criticity and
        // category null.
        LineIcon(
            backgroundColor = Color(parseColor(item.line.color, Color.Transparent.toArgb())),
            name = item.line.sname,
            picto = item.line.picto,
            textColor = Color(parseColor(item.line.textColor, Color.Black.toArgb())),
            criticity = item.line.status?.criticity?.let { Criticity.fromValue(it) },
            category = item.line.status?.category?.let { Category.fromValue(it) },
            modifier = Modifier.semantics { applyLineCardRole(this) },
            outlined = false,
            compact = true,
        )
        Text(
            text = getModeAndLineName(item.line),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

private fun applyLineCardSemantics(semantics: SemanticsPropertyReceiver) {
    semantics.heading()
}

private fun applyLineCardRole(semantics: SemanticsPropertyReceiver) {
    semantics.hideFromAccessibility()
}

private fun applyContentDescription(description: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = description
}

/**
 * The line's whole mapFiles list is handed over unchanged, with no filtering or selection here.
 */
private fun notifyMapFiles(onShowMap: (List<NamedLink>) -> Unit, item: TransportItem.LineItem) {
    onShowMap(item.line.mapFiles)
}
