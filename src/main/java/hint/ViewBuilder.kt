package hint

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.R as MaterialR
import viewinfo.ViewInfo
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Builds the views of a server form (the MaaS form screen's [ViewInfo]s) into [layout], one under
 * the other, each set off by [spacing]. What the user enters is handed to the listener given by
 * [setOnValueChanged], under the field's id.
 */
class ViewBuilder(private val layout: ConstraintLayout, private val spacing: Rect) {
    private val context get() = layout.context
    private var onValueChanged: (String, Any) -> Unit = { _, _ -> }

    /** The view the next one goes under; none at the top of the layout. */
    private var previous: View? = null

    fun setOnValueChanged(listener: (fieldId: String, fieldValue: Any) -> Unit) {
        onValueChanged = listener
    }

    fun addSection(title: String?, subtitle: String?, children: ViewBuilder.() -> Unit) {
        title?.let { add(text(it, MaterialR.style.TextAppearance_MaterialComponents_Headline6)) }
        subtitle?.let { add(text(it, MaterialR.style.TextAppearance_MaterialComponents_Body2)) }
        children()
    }

    /** A place: its label once one is chosen (the text is "label|lat,lon"), else its hint. The place picker that
     * [scope] and [activity] would open is in no file, so the place comes from the screen's arguments. */
    @Suppress("UNUSED_PARAMETER")
    fun addNavigationRow(info: ViewInfo.AddressInfo, scope: LifecycleCoroutineScope, activity: FragmentActivity) {
        val label = info.text?.substringBefore('|') ?: info.place?.label
        add(text(label ?: info.hint, MaterialR.style.TextAppearance_MaterialComponents_Body1).apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(info.icon, 0, 0, 0)
            compoundDrawablePadding = spacing.left
        })
    }

    fun addTextRow(info: ViewInfo.TextInfo) {
        add(EditText(context).apply {
            hint = info.hint
            inputType = when (info.inputType) {
                "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                "number", "numeric" -> InputType.TYPE_CLASS_NUMBER
                "phone" -> InputType.TYPE_CLASS_PHONE
                else -> InputType.TYPE_CLASS_TEXT
            }
            doAfterTextChanged { onValueChanged(info.id, it.toString()) }
        })
    }

    /** A number between the info's bounds, set with a minus and a plus button. */
    fun addNumberInput(info: ViewInfo.StepperInfo) {
        var value = info.value ?: 0
        val shown = text(value.toString(), MaterialR.style.TextAppearance_MaterialComponents_Body1)
        fun step(by: Int) = Button(context).apply {
            text = if (by < 0) "-" else "+"
            setOnClickListener {
                val next = value + by
                if ((info.min == null || next >= info.min) && (info.max == null || next <= info.max)) {
                    value = next
                    shown.text = next.toString()
                    onValueChanged(info.id, next)
                }
            }
        }
        add(LinearLayout(context).apply {
            addView(text(info.label, MaterialR.style.TextAppearance_MaterialComponents_Body1), LinearLayout.LayoutParams(0, -2, 1f))
            addView(step(-1))
            addView(shown)
            addView(step(1))
        })
    }

    fun addActionButton(info: ViewInfo.ButtonInfo, onClick: () -> Unit) {
        add(Button(context).apply {
            text = info.text
            setOnClickListener { onClick() }
        })
    }

    /** One of the info's options; the chosen option's value is handed on. */
    fun addChoiceList(info: ViewInfo.SelectInfo) {
        add(text(info.placeholder ?: info.label, MaterialR.style.TextAppearance_MaterialComponents_Body1))
        add(RadioGroup(context).apply {
            info.options.forEach { option ->
                addView(RadioButton(context).apply {
                    text = option.label
                    setOnClickListener { onValueChanged(info.id, option.value) }
                })
            }
        })
    }

    /** A box; checked is handed on as 1, unchecked as 0. */
    fun addCheckbox(info: ViewInfo.CheckboxInfo) {
        add(CheckBox(context).apply {
            text = info.label
            isChecked = info.checked
            setOnCheckedChangeListener { _, checked -> onValueChanged(info.id, if (checked) 1 else 0) }
        })
    }

    fun addDatePicker(info: ViewInfo.DatePickerInfo) = addDate(info.data.id, info.data.label, info.data.date, info.data.minDate)

    fun addDatePicker(info: ViewInfo.DateRangeInfo) {
        addDate(info.from.id, info.from.label, info.from.date, info.from.minDate)
        addDate(info.to.id, info.to.label, info.to.date, info.to.minDate)
    }

    /** The provider the form is for. */
    fun addInfoBox(info: ViewInfo.ProviderInfo) {
        add(text(info.name, MaterialR.style.TextAppearance_MaterialComponents_Subtitle1))
    }

    /** The next views start again at the top of the layout. */
    fun resetConstraints() {
        previous = null
    }

    /** A date and time no earlier than [minDate], picked from the system's date then time dialogs. */
    private fun addDate(id: String, label: String, date: Date, minDate: Date) {
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        add(text(label, MaterialR.style.TextAppearance_MaterialComponents_Caption))
        add(Button(context).apply {
            text = format.format(date)
            setOnClickListener {
                val picked = Calendar.getInstance().apply { time = date }
                DatePickerDialog(context, { _, year, month, day ->
                    picked.set(year, month, day)
                    TimePickerDialog(context, { _, hour, minute ->
                        picked.set(Calendar.HOUR_OF_DAY, hour)
                        picked.set(Calendar.MINUTE, minute)
                        val chosen = maxOf(picked.time, minDate)
                        text = format.format(chosen)
                        onValueChanged(id, chosen)
                    }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show()
                }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)).apply {
                    datePicker.minDate = minDate.time
                }.show()
            }
        })
    }

    private fun text(value: String, appearance: Int) = TextView(context).apply {
        text = value
        setTextAppearance(appearance)
    }

    /** Puts [view] across the layout, under the previous one. */
    private fun add(view: View) {
        view.id = View.generateViewId()
        val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            previous?.let { topToBottom = it.id } ?: run { topToTop = ConstraintLayout.LayoutParams.PARENT_ID }
            setMargins(spacing.left, spacing.top, spacing.right, spacing.bottom)
        }
        layout.addView(view, params)
        previous = view
    }
}
