/*
 * Shows one checkbox per destination display and keeps destinationsSelected in step with the
 * ticked boxes. showDestinationDisplays rebuilds the boxes, all ticked, and refills the list. Each
 * later tick change goes through onCheckedChanged, which edits the list and passes it to the
 * listener set by setDestinationDisplaysListener. Unticking the last ticked box is undone, so the
 * list is never emptied that way.
 */
package com.`is`.android.views.schedules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.ui.binding.LinearContainerBinding
import app.model5.DestinationDisplay
import app.theme.R
import app.util.getAttrColorStateList

class DestinationDisplaysLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Inflated with attachToParent set to true, so the container joins this layout; its content
     * view holds the checkboxes.
     */
    private val binding = LinearContainerBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: DestinationDisplaysListener? = null
    /**
     * Holds the display text of each ticked box; a null display is stored as an empty string.
     */
    var destinationsSelected: MutableList<String> = mutableListOf()

    fun showDestinationDisplays(destinationDisplays: List<DestinationDisplay>) {
        // With one destination or none there is nothing to choose, so content is hidden, yet its
        // boxes are still built and listed.
        binding.content.visibility =
            if (destinationDisplays.size > 1) View.VISIBLE else View.GONE

        binding.content.removeAllViews()
        destinationsSelected.clear()
        for (destinationDisplay in destinationDisplays) {
            val view = CheckBox(context)
            view.text = destinationDisplay.display
            view.isChecked = true
            view.buttonTintList = context.getAttrColorStateList(R.attr.checkboxTint)
            view.setOnCheckedChangeListener(this)
            binding.content.addView(view)
            destinationsSelected.add(destinationDisplay.display ?: "")
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            destinationsSelected.add(buttonView.text.toString())
            listener?.onDestinationsChanged(destinationsSelected)
        } else {
            // The listener is detached while the box is ticked again, so this method is not
            // re-entered and onDestinationsChanged is not called.
            if (destinationsSelected.size == 1) {
                // prevent empty destination.
                buttonView.setOnCheckedChangeListener(null)
                buttonView.isChecked = true
                buttonView.setOnCheckedChangeListener(this)
            } else {
                destinationsSelected.remove(buttonView.text.toString())
                listener?.onDestinationsChanged(destinationsSelected)
            }
        }
    }

    interface DestinationDisplaysListener {
        fun onDestinationsChanged(destinationsSelected: List<String>)
    }

    fun setDestinationDisplaysListener(listener: DestinationDisplaysListener) {
        this.listener = listener
    }
}
