/*
 * Turns widget data into widget items. It builds the network-map and news-feed widgets itself and
 * passes every other kind of data to the default provider.
 */
package com.app.idfm.widget

import com.calberio.feature.interop.pribevio.widgets.WidgetData
import com.calberio.feature.interop.pribevio.widgets.WidgetItemProvider
import com.calberio.model.feature.pribevio.WidgetItem
import com.`is`.android.domain.home.DefaultWidgetItemProvider

class IdfmWidgetItemProvider(private val defaultWidgetItemProvider: DefaultWidgetItemProvider) : WidgetItemProvider {

    /**
     * Network-map fields, including the click callback, are passed through unchanged. Because of
     * the else branch, unmatched data types still get a widget from the default provider.
     */
    override fun provideWidget(data: WidgetData): WidgetItem {
        return when (data) {
            is WidgetData.NetworkMaps -> IdfmNetworkMapWidget(
                title = data.titleRes,
                icon = data.iconRes,
                isLast = data.isLast,
                onClickEffect = data.onNetworkMapClicked
            )
            is WidgetData.NewsFeed -> IdfmNewsFeedWidget(
                newsItem = data.news
            )
            else -> defaultWidgetItemProvider.provideWidget(data)
        }
    }
}
