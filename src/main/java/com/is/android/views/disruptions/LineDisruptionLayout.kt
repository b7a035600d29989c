/*
 * Custom view that renders one board line disruption: an icon, an HTML title, a relative "posted"
 * time, a linkified HTML message and a flow of line badges that can expand beyond ten.
 * bindDisruption fills each part from the model and joins the texts it shows into the view's
 * content description, with formatDate and showLineItems as helpers. The binding is created once
 * in the constructor, and the expanded flag is flipped by the read-more button.
 */
package com.`is`.android.views.disruptions

import app.billetique.alert.AlertTexts
import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.`13`.BoardLineDisruption
import app.ui.binding.FlowBinding
import dates.toDate
import designsystem.R as DesignR
import app.integration.HtmlImageGetter
import app.disruption2.DisruptionIcons
import layouts.R as LayoutR
import linebadges.addItemsTo
import linebadges.buildItems
import lineitems.LineItem
import app.locale2.LocaleHelper
import textutils.formatTime
import textutils.fromHtmlLinkified
import textutils.setHtmlText
import translations.R
import app.line3.TransportMode
import app.map.UiHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class LineDisruptionLayout : LinearLayout {
    /**
     * Built once at construction from a translated pattern and the current app locale; only used
     * for posts older than yesterday.
     */
    private val dateFormat = SimpleDateFormat(context.getString(R.string.Format_Date_Text_Disruption), LocaleHelper.getCurrentLocale(context))
    private var binding: FlowBinding? = null
    /**
     * Kept across clicks so each tap of the expand button flips between the limited and the full
     * line list.
     */
    private var expanded : Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DesignR.attr.isLineDisruptionLayoutStyle) {
        inflateBinding(context)
    }

    fun bindDisruption(disruption: BoardLineDisruption, lightMode: Boolean) {
        val context = context
        val contentDescriptionList = mutableListOf<String>()

        binding?.image?.visibility = VISIBLE
        binding?.image?.setImageResource(DisruptionIcons.getIconRes(disruption))

        // Accessibility text built from severity and effect; when it is null, neither the list nor
        // the title label gets a description.
        AlertTexts.buildDescription(context, disruption.severity, disruption.effect)?.let {
            contentDescriptionList.add(it)
            binding?.secondLabel?.contentDescription = it
        }
        binding?.secondLabel?.setHtmlText(disruption.title)
        val cause = disruption.title
        cause?.let(contentDescriptionList::add)

        // A non-empty lastUpdate that fails to parse hides the text, the same as a missing one.
        if (!disruption.lastUpdate.isNullOrEmpty()) {
            binding?.firstText?.visibility = VISIBLE
            val formattedDate = disruption.lastUpdate.toDate()
            if (formattedDate == null) {
                binding?.firstText?.visibility = GONE
            } else {
                formatDate(context, formattedDate).also {
                    contentDescriptionList.add(it)
                    binding?.firstText?.text = it
                }
            }
        } else {
            binding?.firstText?.visibility = GONE
        }

        val imageGetter = HtmlImageGetter(context, binding?.firstLabel)
        binding?.firstLabel?.setLinkTextColor(UiHelper.resolveColor(DesignR.color.isColorHyperlink, context))
        binding?.firstLabel?.movementMethod = LinkMovementMethod.getInstance()
        binding?.firstLabel?.text = disruption.message?.fromHtmlLinkified(Linkify.ALL, imageGetter)
        // Light mode clips the title and the message to two lines; otherwise they are unbounded.
        binding?.secondLabel?.maxLines = if(lightMode) 2 else Integer.MAX_VALUE
        binding?.firstLabel?.maxLines = if(lightMode) 2 else Integer.MAX_VALUE
        if (disruption.message.isNullOrEmpty()) binding?.firstLabel?.isFocusable = false

        val allModesLines = disruption.lines ?: emptyList()
        // Badges are hidden when there are no lines, or only one line and the disruption either
        // has no line or has that same line; e.g. one line with a matching id hides them, while
        // two lines show them.
        if (allModesLines.isEmpty() || (allModesLines.size == 1 && (disruption.line == null || allModesLines[0].id == disruption.line?.id))) {
            binding?.firstLayout?.visibility = GONE
            binding?.button?.visibility = GONE
        } else {
            //  Group by mode
            val modeLineItems = allModesLines.map { line ->
                LineItem(TransportMode.fromMode(line.mode), line)
            }

            showLineItems(modeLineItems, false)

            binding?.firstLayout?.visibility = VISIBLE

            // Show button to expand
            if (modeLineItems.size <= INITIAL_SHOWN_LINES) {
                binding?.button?.visibility = GONE
            } else {
                binding?.button?.visibility = VISIBLE
                binding?.button?.setOnClickListener {
                    expanded = !expanded
                    if (expanded) {
                        binding?.button?.text = resources.getString(R.string.Const_Read_Less)
                        showLineItems(modeLineItems, true)
                    } else {
                        binding?.button?.text = resources.getString(R.string.Const_Read_More)
                        showLineItems(modeLineItems, false)
                    }
                }
            }
        }
        if (!lightMode) binding?.firstLabel?.movementMethod = LinkMovementMethod.getInstance()
        // Joins the severity text, the title and the formatted date in that order, separated by
        // commas.
        contentDescription = contentDescriptionList.joinToString(", ")
    }

    /**
     * Picks a relative label: minutes ago if it was today and under an hour ago, today's clock
     * time, yesterday's clock time, or else the full formatted date.
     */
    private fun formatDate(context: Context, date: Date): String {
        val now = Calendar.getInstance()
        val other = Calendar.getInstance()
        other.time = date

        val isToday = now.get(Calendar.YEAR) == other.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

        val yesterday = Calendar.getInstance()
        // On the first day of a year, subtracting a day also rolls the year back, so comparing
        // YEAR as well keeps the yesterday check correct.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        val isYesterday = yesterday.get(Calendar.YEAR) == other.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

        return if (isToday) {
            // A post from 30 minutes ago gives the minute string with 30; one from 90 minutes ago
            // falls back to today's clock time.
            val minutesAgo = TimeUnit.MILLISECONDS.toMinutes(now.timeInMillis - date.time)
            if (minutesAgo < 60) context.getString(R.string.Text_Posted_Minute, minutesAgo.toInt()) else context.getString(R.string.Text_Posted_Today, date.formatTime())
        } else if (isYesterday) {
            context.getString(R.string.Text_Posted_Yesterday, date.formatTime())
        } else {
            context.getString(R.string.Text_Posted, dateFormat.format(date))
        }
    }

    private fun inflateBinding(context: Context) {
        // Inflates with this layout as the parent, then binds the views from the returned root.
        val root = View.inflate(context, LayoutR.layout.view_line_disruption_layout, this)
        binding = FlowBinding.bind(root)
    }

    private fun showLineItems(modeLineItems: List<LineItem>, expanded: Boolean) {
        val lineCount = if (expanded) Integer.MAX_VALUE else INITIAL_SHOWN_LINES
        binding?.flowLayout?.let {
            // groupBy keeps the order in which modes first appear, so flattening lists the lines
            // mode by mode, e.g. bus, tram, bus becomes bus, bus, tram.
            val items = modeLineItems
                .groupBy(LineItem::mode)
                .flatMap(Map.Entry<TransportMode, List<LineItem>>::value)
                .buildItems(false, lineCount)
            val inflater = LayoutInflater.from(context)
            items.addItemsTo(it, inflater)
        }
    }

    companion object {
        /**
         * Sets both the collapsed badge count and the point at which the expand button appears.
         */
        private const val INITIAL_SHOWN_LINES = 10
    }
}
