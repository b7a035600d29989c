/*
 * Meets the repository's layout-items delegate contract by handing each response to
 * toLayoutModels, along with the stored Context and the map from brand key to network operator.
 */
package com.app.idfm.maas.ui

import android.content.Context
import com.app.idfm.maas.data.toLayoutModels
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.layouts.data.ILayoutItemsDelegate
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse

class LayoutItemsIdfmDelegate(private val context: Context) : ILayoutItemsDelegate {

    override fun convertLayoutItems(
        response: LayoutItemsResponse,
        brands: Map<String, AppNetwork.Operator>
    ): LayoutItems {
        // The Context given to the constructor is kept for the delegate's whole lifetime and
        // passed to every conversion.
        return response.toLayoutModels(context, brands)
    }
}
