/*
 * Implements LayoutMapper by handing the layout response to toLayoutModel with the constructor's
 * Android context.
 */
package app.layouts

import android.content.Context
import app.layout.LayoutItemsResponse
import app.layout.toLayoutModel
import app.layout2.LayoutItems
import com.calberio.model.core.data.network.AppNetwork

internal class DefaultLayoutMapper(private val context: Context) : LayoutMapper {

    override fun toLayout(response: LayoutItemsResponse, brands: Map<String, AppNetwork.Operator>) : LayoutItems {
        // toLayoutModel needs the context held since construction.
        return response.toLayoutModel(context)
    }
}
