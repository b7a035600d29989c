/*
 * Contract for turning a layout response and a string-keyed operator map into LayoutItems.
 */
package app.layouts

import app.layout.LayoutItemsResponse
import app.layout2.LayoutItems
import com.calberio.model.core.data.network.AppNetwork

interface LayoutMapper {
    fun toLayout(response: LayoutItemsResponse, brands: Map<String, AppNetwork.Operator>): LayoutItems
}
