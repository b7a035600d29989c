/*
 * Holds one transit line's display data as a parcelable value for list diffing, where any item
 * that is not a Line always compares as different.
 */
package app.crowdsourcing

import android.os.Parcelable
import app.line3.TransportMode
import app.galteto.LineModeItem
import kotlinx.parcelize.Parcelize

@Parcelize
public data class Line(
    public override val id: String,
    public val lineColor: Int,
    public val mode: TransportMode?,
    public val lineTextColor: Int,
    public val lineSname: String,
    public val lineLname: String,
    public val imageTimestamp: String?,
    public val imageName: String?,
    public val scheduleSearchMode: String?,
) : LineModeItem(), Parcelable {

    public override fun areItemsTheSame(newItem: LineModeItem): Boolean {
        return if (newItem is Line) id == newItem.id else false
    }

    public override fun areContentsTheSame(newItem: LineModeItem): Boolean {
        // Data-class equality compares all nine constructor fields, so a colour change alone marks
        // the content as changed.
        return if (newItem is Line) this == newItem else false
    }
}
