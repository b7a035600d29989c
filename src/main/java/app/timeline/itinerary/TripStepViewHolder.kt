/*
 * Lighter form of the trip detail card. It binds only the mode icon, the line label and the line
 * badge of a public transport step, with no tags or actions, so it needs neither a fragment nor a
 * network manager.
 */
package app.timeline.itinerary

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config3.StringIds
import app.config3.ViewIds
import app.marker.getModeDrawable
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import app.trip.steps.PublicTransportStep2
import app.util.parseColorOrDefault
import com.calberio.core.util.LineIconLoader

class TripStepViewHolder(
    parent: ViewGroup,
) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(StringIds.tripStepLayout, parent, false),
    ) {
    /**
     * Views are looked up once at construction and reused on every bind.
     */
    var titleView: TextView = itemView.findViewById(ViewIds.titleId)
    val iconView: ImageView = itemView.findViewById(ViewIds.iconId)
    var subtitleView: TextView = itemView.findViewById(ViewIds.subtitleId)
    var lineIconView: ImageView = itemView.findViewById(ViewIds.lineIconId)
    var nameView: TextView = itemView.findViewById(ViewIds.nameId)
    var badgeIconView: ImageView = itemView.findViewById(ViewIds.badgeIconId)
    var dividerView: View = itemView.findViewById(ViewIds.dividerId)

    fun bindStep(step: PublicTransportStep2) {
        // The drawable is resolved with the icon view's own context, so binding works without any
        // fragment.
        iconView.setImageDrawable(getModeDrawable(step.mode, iconView.context))
        nameView.text = step.line.label
        // Badge background and text colours are parsed from the line's colour strings, with white
        // as the default for both, in the same way as the detail card.
        LineIconLoader.getInstance().loadIntoImageView(
            context = itemView.context,
            lineId = step.line.id,
            lineShortName = step.line.shortName,
            lineLongName = step.line.longName,
            lineColor = step.line.color.parseColorOrDefault(Color.WHITE),
            lineTextColor = step.line.textColor.parseColorOrDefault(Color.WHITE),
            lineSname = step.line.sname,
            imageView = lineIconView,
        )
    }
}
