/*
 * Renders a CO2 summary card for a Co2Step: a padded AppCard holds a heading, a tappable row with
 * the CO2 value and an arrow, and an expandable section beneath. Tapping the row flips one
 * saveable expanded flag. That flag drives the arrow's animated rotation, the arrow's spoken
 * description and whether the section below the row is composed at all. When expanded, the section
 * shows an outlined Co2Details block with the total and, if positive, the extra CO2. It also shows
 * an HTML info paragraph tinted with the accent color when infoValue is positive.
 */
package roadmap.footers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import colors.resolveColorInt
import app.config3.ColorIds
import app.config3.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import steps.Co2Step
import app.resources6.StringIds2

@Composable
fun RoadMapCo2Card(step: Co2Step, modifier: Modifier = Modifier) {
    val spacing = resolveSpacing(SpacingTokens.spacingSm)
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // The caller's modifier goes to the card rather than the outer Column, and the horizontal
        // and bottom padding are appended after it.
        AppCard(
            modifier = modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .padding(bottom = resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            Co2CardContent(step)
        }
    }
}

/**
 * 【要点 1】CO2 卡片内容：标题、CO2 数值、旋转箭头、展开详情。
 */
@Composable
private fun Co2CardContent(step: Co2Step) {
    Column(
        Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        val accentColor = colorResource(id = ColorIds.co2_accent)
        val title = stringResource(id = StringIds2.co2_card_title)
        Text(
            title,
            Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingSm)).semantics { heading() },
            color = colorResource(id = ColorIds.co2_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button,
        )
        Divider()
        // rememberSaveable keeps the flag across configuration changes and saved-state
        // restoration; the card starts collapsed.
        var expanded by rememberSaveable { createExpandedState() }
        // The arrow angle moves linearly over 300 ms between 0 degrees (pointing down, collapsed)
        // and 180 degrees (pointing up, expanded); toggling mid-animation retargets from the
        // current angle.
        val rotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = tween(300, easing = LinearEasing),
            label = "co2Rotate",
        )
        // The whole row acts as one button: the click toggles expanded, heightIn keeps at least
        // the Material button minimum height as a touch target, and merged semantics let
        // accessibility services read the icon, value and arrow description as a single node.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ButtonDefaults.MinHeight)
                .clickable(role = Role.Button) { expanded = !expanded }
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, since the value beside it is read as text.
            Image(
                painter = painterResource(id = DrawableIds.ic_co2),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(accentColor),
            )
            // This uses the same format resource as Co2Row, so the headline value and the detail
            // rows render numbers identically.
            Text(
                stringResource(id = StringIds2.co2_value_format, step.co2),
                color = accentColor,
                style = MaterialTheme.typography.button,
            )
            // The description names the action a tap will perform, with the card title inserted,
            // so it switches together with expanded.
            val arrowDescription = if (expanded) {
                stringResource(id = StringIds2.co2_card_collapse_description, title)
            } else {
                stringResource(id = StringIds2.co2_card_expand_description, title)
            }
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = arrowDescription,
                modifier = Modifier.rotate(rotation),
                tint = MaterialTheme.colors.secondary,
            )
        }
        // Everything below is composed only while expanded; collapsing removes it at once, with no
        // exit animation.
        if (expanded) {
            Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingLg)))
            // The 1 dp accent border with zero elevation draws the details as an outlined box, and
            // merged semantics read them as one unit.
            Surface(
                modifier = Modifier.semantics(mergeDescendants = true) {},
                border = BorderStroke(1.dp, accentColor),
                elevation = 0.dp,
            ) {
                Co2Details(
                    step,
                    accentColor,
                )
            }
            // A zero or negative infoValue skips the info heading and paragraph entirely.
            if (step.infoValue > 0) {
                Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingLg)))
                Text(
                    stringResource(id = StringIds2.co2_info_title),
                    Modifier.focusable(false).semantics { heading() },
                    color = accentColor,
                    fontWeight = FontWeight.Light,
                    style = MaterialTheme.typography.button,
                )
                val context = LocalContext.current
                // The color int is resolved once and cached while this block stays composed. The
                // mask below drops the alpha byte, and %06x zero-pads the result to six lowercase
                // hex digits, e.g. 0xFF00A651 gives "00a651".
                val colorInt = remember { resolveColorInt(context, ColorIds.co2_accent) }
                // The accent color is passed to the HTML text as an RGB hex value.
                val infoHtml = stringResource(
                    id = StringIds2.co2_info_format,
                    "%06x".format(colorInt and 0xffffff),
                    step.infoValue,
                )
                // HTML parsing is cached on the formatted string, so it is redone only when the
                // color or infoValue changes the text.
                val infoText = remember(infoHtml) { AnnotatedString.fromHtml(infoHtml) }
                Text(infoText, style = MaterialTheme.typography.caption)
                Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingLg)))
            }
        }
    }
}

/**
 * 【要点 2】CO2 详情：展开时显示的分析内容。
 */
@Composable
private fun Co2Details(step: Co2Step, color: Color) {
    // The heading and the total row always show; the extra row is added conditionally below.
    Column(Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))) {
        Text(
            stringResource(id = StringIds2.co2_details_title),
            color = color,
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.button,
        )
        Co2Row(
            titleId = StringIds2.co2_details_total_label,
            value = step.co2,
            color = color,
        )
        // An extraCo2 of zero or less leaves the details with just the total row.
        if (step.extraCo2 > 0) {
            Co2Row(
                titleId = StringIds2.co2_details_extra_label,
                value = step.extraCo2,
                color = color,
            )
        }
    }
}

/**
 * This is only the initial value for rememberSaveable, so it runs only when no saved value exists;
 * otherwise the restored flag is used.
 */
private fun createExpandedState(): androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(false)
