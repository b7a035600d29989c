package listitems

import app.line3.StopType
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * One row of a line's disruption list: a group's label, one disruption, or the row that stands
 * for a group (or a whole tab) without disruptions, named by its [StopType] when it has one.
 */
sealed class ListItem {
    data class Label(val label: String) : ListItem()
    data class Type(val type: StopType?) : ListItem()
    data class Disruption(val disruption: BoardLineDisruption) : ListItem()
}
