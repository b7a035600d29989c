/*
 * Renders a transport line as a bordered, clickable row, plus a loading placeholder of the same
 * size. LineItem reads one preference flag once per context and turns the line's color strings
 * into Compose colors. It then lays out the badge, a label that fills the remaining width,
 * optional mobility-facility icons and optional trailing actions. Both composables use the same
 * min-height and border resources, so replacing the placeholder with an item does not change the
 * row's size.
 */
package app.lineitem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp


import app.transport.ui.Line as LineLabel
import app.transport.ui.LineDimensions
import app.outline.lineOutline
import app.transport.ui.MobilityFacilitiesIcons

import app.config3.DimenIds

import app.preferences.AppPreferences as PreferencesUtil
import app.util.parseColor

import androidx.compose.ui.Alignment

import app.resources4.ColorIds

import app.line.buildLineLabel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width



import app.line2.Line

import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolveToken
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role

/**
 * Placeholder shown while lines are loading, with the same size and border as a line item.
 */
@Composable
fun LineShimmer(modifier: Modifier = Modifier) {
    // An empty Surface with the same width, min height, zero elevation and border as LineItem, so
    // only the outline is drawn.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(dimensionResource(DimenIds.lineItemMinSize)),
        elevation = 0.dp,
        border = BorderStroke(1.dp, colorResource(ColorIds.lineItemBorder)),
    ) { }
}

/**
 * A composable that renders a line of a public transport system, with its badge, its label and its mobility facilities
 * @param line information on the line to render
 * @param actionButtons optional content displayed at the end of the item
 * @param onClick Action to perform with the line when clicking on the item
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LineItem(
    line: Line,
    showMobilityFacilities: Boolean,
    modifier: Modifier = Modifier,
    actionButtons: @Composable (() -> Unit)? = null,
    onClick: (Line) -> Unit,
) {
    val context = LocalContext.current
    // Without preferences, all accessibilities are shown
    val showAllLineAccessibilities = remember(context) {
        val preferences = PreferencesUtil.getPreferences(context)
        preferences?.getBoolean("pref_display_all_accessibilities", false) ?: true
    }
    Surface(
        modifier = modifier
            .semantics(mergeDescendants = true) { role = Role.Button }
            .fillMaxWidth()
            .heightIn(dimensionResource(DimenIds.lineItemMinSize)),
        elevation = 0.dp,
        border = BorderStroke(1.dp, colorResource(ColorIds.lineItemBorder)),
        onClick = { onClick(line) },
    ) {
        Row(
            modifier = Modifier.padding(resolveToken(SpacingTokens.contentSpacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Black is passed as the fallback to parseColor for both the background and the text
            // color.
            val backgroundColor = Color(parseColor(line.color, Color.Black.toArgb()))
            val textColor = Color(parseColor(line.textColor, Color.Black.toArgb()))
            // A null short name becomes an empty number string, while longName is passed through
            // as it is.
            LineLabel(
                color = backgroundColor,
                number = line.shortName.orEmpty(),
                longName = line.longName,
                textColor = textColor,
                badge = null,
                badgeVariant = null,
                dimensions = LineDimensions.default(),
                outline = lineOutline(colorResource(app.resources6.ColorIds.line_outline)),
                applyContrast = false,
                modifier = Modifier.padding(vertical = resolveToken(SpacingTokens.spacingXs)),
            )
            // The label comes from buildLineLabel, then the long name, then an empty string. The
            // filling weight gives this text all the leftover width, which pushes the icons and
            // action buttons to the end of the row.
            Text(
                text = buildLineLabel(line.mode, line.shortName, context) ?: line.longName ?: "",
                modifier = Modifier.weight(1f, true)
            )

            // Icons appear only when the caller asks for them and the preference allows them;
            // lines with no facility data show nothing.
            if (showMobilityFacilities && showAllLineAccessibilities) {
                val mobilityFacilities = line.mobilityFacilities
                if (mobilityFacilities != null) {
                    // The spacer is added only together with the content that follows it, so no
                    // trailing gap is left when that content is absent.
                    Spacer(Modifier.width(resolveToken(SpacingTokens.contentSpacing)))
                    MobilityFacilitiesIcons(mobilityFacilities = mobilityFacilities)
                }
            }
            if (actionButtons != null) {
                Spacer(Modifier.width(resolveToken(SpacingTokens.contentSpacing)))
                actionButtons()
            }
        }
    }
}
