/*
 * Turns one mode's emission data into a chart entry, choosing distance or CO2 figures by display
 * mode for the value, its text, its unit and the progress share, and using the mode's name as the
 * accessibility description.
 */
package app.emission.format

import android.content.Context
import app.chart.ChartEntry
import app.chart.DisplayMode
import app.emissions.ModeEmissionData
import app.marker.getModeDrawable
import app.marker.getModeName
import app.resources.ids.TextIds
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import androidx.compose.ui.text.AnnotatedString

/**
 * Convertit une donnée d'émission en un item de chart pour affichage
 *
 * @param context Le contexte.
 * @param displayMode Le mode d'affichage.
 */
fun ModeEmissionData.buildDisplayItem(
    context: Context,
    displayMode: DisplayMode
): ChartEntry {
    val icon = mode.getModeDrawable(context)
    val value = when (displayMode) {
        DisplayMode.DISTANCE -> distanceInKilometer
        // CO2 is divided by 1000, turning the gram figure into kilograms for the bar value.
        DisplayMode.CO2 -> co2InGram / 1000
    }
    val displayValue = when (displayMode) {
        // Distance text goes through toInt, dropping any fraction, while CO2 text keeps up to
        // three decimals with French symbols, so a value of 1.5 shows as "1,5".
        DisplayMode.DISTANCE -> distanceInKilometer.toInt().toString()
        DisplayMode.CO2 -> DecimalFormat("0.###", DecimalFormatSymbols(Locale.FRANCE)).format(co2InGram / 1000)
    }
    val unit = context.getString(when (displayMode) {
        DisplayMode.DISTANCE -> TextIds.distanceUnit
        DisplayMode.CO2 -> TextIds.co2Unit
    })
    val progressPercentage = when (displayMode) {
        DisplayMode.DISTANCE -> distancePercentage
        DisplayMode.CO2 -> co2Percentage
    }
    val contentDescription = AnnotatedString(
        mode.getModeName(context.resources)
    )

    return ChartEntry(
        icon = icon,
        value = value,
        displayValue = displayValue,
        unit = unit,
        progressPercentage = progressPercentage,
        contentDescription = contentDescription
    )
}
