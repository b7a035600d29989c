package com.`is`.android.components.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import app.config3.StringIds
import app.config3.ViewIds
import app.disruption2.Alert
import app.disruption2.DisruptionIcons
import app.line.getLineColor
import app.line.getLineTextColor
import app.line2.Line
import app.map.StringHelpers
import app.resources4.DrawableIds
import app.resources6.AppResources
import com.calberio.core.ui.LineIconViewV2
import app.preferences.AppPreferences

open class LineInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var lineIconView: LineIconViewV2
    var lineWarningView: ImageView
    var schoolLineView: ImageView

    init {
        // The layout is attached to this view first so the child lookups below can find its views.
        inflate(context, StringIds.layout_line_info, this)
        lineIconView = findViewById(ViewIds.line_icon)
        lineWarningView = findViewById(ViewIds.line_warning)
        schoolLineView = findViewById(ViewIds.school_line)
    }

    /**
     * Bind the given line into the view.
     *
     * @param line    [Line] to be bound
     * @param focusable whether the line icon is focusable
     */
    fun bindLine(line: Line, disruptionCategory: String?, disruptionCriticity: String?, isSchoolLine: Boolean, focusable: Boolean = false) {
        // focusable is passed through, and bindDisruption relies on its false default.
        bindLineData(
            line.id,
            line.getLineColor(),
            line.getLineTextColor(),
            line.shortName,
            line.imageTimestamp,
            line.imageName,
            disruptionCategory,
            disruptionCriticity,
            isSchoolLine,
            focusable)
    }

    /**
     * Bind the given line into the view.
     *
     * @param lineId              line id
     * @param lineColor           @ColorInt line background color
     * @param lineTextColor       @ColorInt line foreground color
     * @param lineSname           short name of the line
     * @param imageTimestamp      version of the line image
     * @param imageName           name of the line image
     * @param disruptionCategory  disruption category for line
     * @param disruptionCriticity disruption criticity for line
     * @param isSchoolLine        true if the line is a school line
     * @param focusable           whether the line icon is focusable
     */
    fun bindLineData(lineId: String?, @ColorInt lineColor: Int?, @ColorInt lineTextColor: Int?, lineSname: String?, imageTimestamp: String?, imageName: String?, disruptionCategory: String?, disruptionCriticity: String?, isSchoolLine: Boolean, focusable: Boolean = false) {

        // If the id, short name or either colour is missing, the icon, warning and school badge
        // are hidden so a recycled view shows nothing from its previous bind.
        if (lineId == null || lineSname == null || lineColor == null || lineTextColor == null) {
            lineIconView.visibility = View.INVISIBLE
            setWarningVisible(false)
            schoolLineView.visibility = View.GONE
            return
        }
        lineIconView.visibility = View.VISIBLE

        lineIconView.setLine(
            lineId,
            lineColor, lineTextColor,
            lineSname,
            imageTimestamp, imageName,
            focusable
        )

        // The warning depends on a non-blank criticity; a category alone never shows it.
        val hasDisruption = StringHelpers.isNotBlank(disruptionCriticity)
        setWarningVisible(hasDisruption)
        if (hasDisruption) {
            val severityIconResource = DisruptionIcons.iconOf(disruptionCriticity)
            // A non-positive resource id or the no-disruption icon hides the warning even when a
            // criticity is present.
            if (severityIconResource > 0 && severityIconResource != DrawableIds.ic_no_disruption) {
                lineWarningView.setImageResource(severityIconResource)
                lineWarningView.visibility = View.VISIBLE
            } else {
                lineWarningView.visibility = View.GONE
            }
        }

        // The school badge shows only for school lines with the user preference on. The resource
        // default applies when the preference was never set.
        schoolLineView.visibility = if (isSchoolLine) {
            if (AppPreferences.getPreferences(context).getBoolean (
                    "pref_school_lines_general",
                    resources.getBoolean (
                        AppResources.pref_school_lines_general_default
                        )
                    )) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }

    /**
     * Bind the given [Alert] into the view.
     *
     * @param line         [Line] to be bound
     * @param disruption [Alert] to be bound, or null
     */
    fun bindDisruption(line: Line, disruption: Alert?) {
        // a scholar value of 1 marks a school line
        bindLine(
            line,
            disruption?.category, disruption?.criticity,
            line.scholar == 1)
    }

    /**
     * Subclasses can override how the warning is shown. bindLineData calls this before choosing
     * the icon, which can then hide it again.
     */
    open fun setWarningVisible(show: Boolean) {
        lineWarningView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * This only forwards to super, which runs click listeners and sends the accessibility click
     * event.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }
}
