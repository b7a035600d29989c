/*
 * Gives map items a base type that needs a string id. Items can take on optional traits for
 * transport mode, categories, style and operator by implementing the nested interfaces.
 */
package app.feed.items

import app.layout2.Categories
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.FountainKind

abstract class MapItem {
    companion object {
    }

    interface HasMode {
        val mode: TransportMode
    }

    abstract val id: String
    interface HasCategories {
        val categories: List<Categories.Category>
    }

    interface HasStyle {
        val style: FountainKind
    }

    interface HasOperator {
        val operator: AppNetwork.Operator?
    }

}
