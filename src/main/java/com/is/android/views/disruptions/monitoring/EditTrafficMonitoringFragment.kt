/*
 * Lets the user change when a followed line's alerts are sent. The arguments carry the
 * subscription's schedules as JSON, and onCreate decodes them once. onCreateView builds an on/off
 * box and seven day boxes for each schedule, and their listeners change those same Schedule
 * objects in place. Nothing is sent until Save, which hands the whole edited list and the line id
 * to AlertingCompat; success goes back and failure shows the alerting error toast.
 */
package com.`is`.android.views.disruptions.monitoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.alerting.AlertingCompat
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.line2.Line
import app.map.UiHelper
import app.subscriptions.LineSubscription
import app.subscriptions.Schedule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.R
import kotlinx.coroutines.launch
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Edits when a followed line's alerts are sent: for each schedule of its subscription, whether it
 * is on and its days (Monday to Sunday). Save sends the schedules to the alerting server and goes
 * back; a failure shows the alerting error and stays.
 */
class EditTrafficMonitoringFragment : NavFragment() {

    private lateinit var schedules: List<Schedule>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json = requireArguments().getString(ARG_SCHEDULES)
        // The TypeToken gives Gson the list's element type. A missing JSON string gives no
        // schedules, so the screen shows only the Save button.
        schedules = json?.let { Gson().fromJson<List<Schedule>>(it, object : TypeToken<List<Schedule>>() {}.type) }
            ?: emptyList()
    }

    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig.ToolbarConfigBuilder().withTitle(requireArguments().getString(ARG_TITLE).orEmpty()).build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val dayNames = DateFormatSymbols.getInstance().weekdays
        schedules.forEach { schedule ->
            val label = CheckBox(context).apply {
                // A schedule with a time shows that time; otherwise it shows its days as a label.
                // For example, days [1, 2, 3, 4, 5] give the bits "1111100" and the weekdays text.
                text = schedule.time ?: MonitoringDaysSectionLayout.getDaysLabel(
                    MonitoringDaysSectionLayout.toDaysBits(schedule.days), context
                )
                isChecked = schedule.enabled
                setOnCheckedChangeListener { _, checked -> schedule.enabled = checked }
            }
            content.addView(label)
            WEEK.forEachIndexed { index, calendarDay ->
                val day = index + 1
                content.addView(CheckBox(context).apply {
                    text = dayNames[calendarDay]
                    isChecked = day in schedule.days
                    setOnCheckedChangeListener { _, checked ->
                        schedule.days = if (checked) (schedule.days + day).sorted() else schedule.days - day
                        label.text = schedule.time ?: MonitoringDaysSectionLayout.getDaysLabel(
                            MonitoringDaysSectionLayout.toDaysBits(schedule.days), context
                        )
                    }
                })
            }
        }
        content.addView(Button(context).apply {
            setText(R.string.monitoring_edit_save)
            setOnClickListener { save() }
        })
        return ScrollView(context).apply { addView(content) }
    }

    private fun save() {
        // newInstance stores a null id when no line is given, and then Save does nothing.
        val lineId = requireArguments().getString(ARG_LINE_ID) ?: return
        val context = requireContext().applicationContext
        // The request runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed before it ends.
        viewLifecycleOwner.lifecycleScope.launch {
            AlertingCompat.updateSubscriptionForLine(
                lineId, context, schedules.toMutableList(),
                { findNavController().navigateBack() },
                { UiHelper.showLongToast(context, context.getString(R.string.alerting_toast_error)) },
            )
        }
    }

    companion object {
        private const val ARG_LINE_ID = "line_id"
        private const val ARG_TITLE = "title"
        private const val ARG_SCHEDULES = "schedules"
        /**
         * The days in Monday-first order; a day's index plus one is its day number.
         */
        private val WEEK = listOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY,
        )

        /** The line's id and name and its subscription's schedules travel in the arguments. */
        @JvmStatic
        fun newInstance(subscription: LineSubscription, line: Line?, name: String?): EditTrafficMonitoringFragment =
            EditTrafficMonitoringFragment().apply {
                arguments = bundleOf(
                    ARG_LINE_ID to line?.id,
                    ARG_TITLE to (name ?: line?.shortName),
                    ARG_SCHEDULES to Gson().toJson(subscription.schedules.orEmpty()),
                )
            }
    }
}
