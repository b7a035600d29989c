/*
 * Defines the kinds of entry that a line row can show. Each kind has a fixed default id, so two
 * Divider or ShowMore instances compare equal as data classes.
 */
package line.items

import androidx.annotation.DrawableRes
import app.line2.Line
import app.line3.TransportMode

sealed class ListItem {
    data class Operator(val id: String = "operator",val operatorIconUrl : String) : ListItem()
    data class Text(val id: String = "text",val text: String) : ListItem()
    data class ModeIcon(val id: String = "mode", val mode : TransportMode) : ListItem()
    data class LineItem(val id: String = "line", val line: Line, val showDisruption:Boolean, @DrawableRes val disruptionImageRes: Int) : ListItem()
    data class Divider(val id: String = "divider") : ListItem()
    data class ShowMore(val id: String = "showMore") : ListItem()
}
