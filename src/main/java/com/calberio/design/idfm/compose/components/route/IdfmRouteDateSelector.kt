/*
 * Renders a route date selector row: a header button that shows whether the date is a departure or
 * an arrival, with either a "now" label or the formatted date, then two buttons that move the date
 * ten minutes back or forward. Clicking the header calls onDateClick. The move buttons build a new
 * RouteSelectedDate through addMinutes and pass it to onChangeDate, so the caller holds the state
 * and must feed the new date back in. Dividers in the border color separate the three parts, and
 * the last button gets rounded end corners.
 */
package com.calberio.design.idfm.compose.components.route

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calberio.core.R as CoreR
import com.calberio.design.R
import com.calberio.design.idfm.compose.R as IdfmR
import app.design.route.RouteHeaderButton
import androidx.compose.ui.text.AnnotatedString
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.feature.interop.route.RouteSelectedDate
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import app.util.formatWithPattern as toString

import java.util.Date

@Composable
fun IdfmRouteDateSelector(
    date: RouteSelectedDate?,
    borderColor: Color,
    modifier: Modifier = Modifier,
    borderSize: Dp = 1.dp,
    textColor: Color = Color.Unspecified,
    buttonBackground: Color = Color.Transparent,
    buttonPadding: Dp = MaterialTheme.spacings.small,
    onDateClick: () -> Unit = {},
    onChangeDate: (RouteSelectedDate) -> Unit = {},
) {
    // A null date draws nothing, so no row or buttons appear.
    if (date == null) return

    // Only ARRIVAL picks the arrival title; both NOW and DEPARTURE fall through to the departure
    // title.
    val titleRes = remember(date) {
        when(date.type){
            RouteSelectedDate.RouteSelectedDateType.ARRIVAL -> CoreR.string.route_toolbar_arrival_date_label
            else -> CoreR.string.route_toolbar_departure_date_label
        }
    }
    // The now label is read here because stringResource is composable and remember's calculation
    // block cannot call composable functions.
    val nowLabel = stringResource(CoreR.string.route_now)
    // The quoted h in the pattern is a literal, so a time of 14:30 shows as 14h30 after the day
    // and month.
    val label = remember(date) {
        when(date.type){
            RouteSelectedDate.RouteSelectedDateType.NOW -> nowLabel
            else -> date.date.toString("E d MMM HH'h'mm")
        }
    }
    Row(
        modifier = modifier.clipToBounds(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the header take all width left after the two move buttons and dividers.
        RouteHeaderButton(
            label = stringResource(titleRes),
            text = AnnotatedString(label),
            modifier = Modifier.weight(1f),
            textColor = textColor,
            maxLines = 2,
            onClick = onDateClick
        )

        VerticalDivider(borderColor, Modifier.width(borderSize))

        // Only the minus button is disabled for NOW; the plus button stays enabled, and addMinutes
        // turns NOW into a departure measured from the current time.
        val canRemove = remember(date.date) {
            date.type != RouteSelectedDate.RouteSelectedDateType.NOW
        }
        // This button sits between two dividers, so it keeps square corners.
        MoveDateButtons(
            text = stringResource(IdfmR.string.route_date_remove_min),
            buttonBackground = buttonBackground,
            enabled = canRemove,
            shape = RectangleShape,
            onClick = { onChangeDate(date.addMinutes(-10)) }
        )

        VerticalDivider(borderColor, Modifier.width(borderSize))
        val radius = dimensionResource(R.dimen.route_toolbar_corner_radius)
        // Only the end corners are rounded so the last button follows the row's rounded end edge.
        val endShape = RoundedCornerShape(topStart = 0.dp, topEnd = radius, bottomEnd = radius, bottomStart = 0.dp)
        MoveDateButtons(
            text = stringResource(IdfmR.string.route_date_add_min),
            buttonBackground = buttonBackground,
            shape = endShape,
            onClick = { onChangeDate(date.addMinutes(10)) }
        )
    }
}

/**
 * NOW becomes a DEPARTURE from the current clock: at 14:30, adding 10 gives a departure at 14:40.
 * Other types keep their type and shift their stored date, so an arrival at 09:05 minus 10 becomes
 * an arrival at 08:55.
 */
private fun RouteSelectedDate.addMinutes(minutes: Int): RouteSelectedDate {
    return when (type){
        // "Now" has no fixed date: shift from the current time as a departure.
        RouteSelectedDate.RouteSelectedDateType.NOW -> RouteSelectedDate(
            type = RouteSelectedDate.RouteSelectedDateType.DEPARTURE,
            date = Date().add(CalendarType.MINUTE, minutes),
        )
        else -> RouteSelectedDate(
            type = type,
            date = date.add(CalendarType.MINUTE, minutes),
        )
    }
}

@Composable
private fun MoveDateButtons(
    text: String,
    buttonBackground: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    onClick: () -> Unit,
){
    // When the button is disabled, the caller's background is replaced by the default disabled
    // button background from ButtonDefaults.buttonColors.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxHeight().clip(shape),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if(enabled) buttonBackground else ButtonDefaults.buttonColors().backgroundColor(enabled = false).value
        )
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 2.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
private fun VerticalDivider(color: Color, modifier: Modifier = Modifier){
    // The caller's width modifier comes first and fixes the constraints, so this 1.dp width only
    // applies when the caller sets no width.
    Box(modifier = modifier
        .fillMaxHeight()
        .width(1.dp)
        .background(color))
}

@Composable
@Preview
private fun RouteDateSelectorPreview(){
    PreviewInstantTheme {

    }
}
