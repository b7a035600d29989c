/*
 * View holder for a yes/no feedback row. It inflates the feedback layout against the RecyclerView
 * parent without attaching it, and routes each button's click to the callback passed at
 * construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.`is`.android.R

class TimelineFooterFeedbackHolder(
    parent: ViewGroup,
    onYesClicked: () -> Unit,
    onNoClicked: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_feedback, parent, false)
) {

    private val buttonYes: MaterialButton = itemView.findViewById(R.id.button_yes)
    private val buttonNo: MaterialButton = itemView.findViewById(R.id.button_no)

    /**
     * The listeners are set once here and there is no bind step, so a recycled holder keeps
     * invoking the callbacks it was created with.
     */
    init {
        buttonYes.setOnClickListener {
           onYesClicked.invoke()
        }
        buttonNo.setOnClickListener{
            onNoClicked.invoke()
        }
    }

}
