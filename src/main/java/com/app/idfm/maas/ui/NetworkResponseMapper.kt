/*
 * Converts a layout response into LayoutItems by handing it, with the brand map keyed by string,
 * to mapWithContext using the Context held from construction.
 */
package com.app.idfm.maas.ui

import android.content.Context
import com.calberio.model.core.data.network.AppNetwork
import app.layout2.LayoutItems
import app.layouts.LayoutMapper
import app.mapping.mapWithContext
import app.layout.LayoutItemsResponse

class NetworkResponseMapper(private val context: Context) : LayoutMapper {
    override fun toLayout(response: LayoutItemsResponse, brands: Map<String, AppNetwork.Operator>): LayoutItems =
        response.mapWithContext(context, brands)
}
