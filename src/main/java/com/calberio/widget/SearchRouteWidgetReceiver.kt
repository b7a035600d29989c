/*
 * Hands the Glance framework one SearchRouteWidget, created along with the receiver, to render and
 * update.
 */
package com.calberio.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class SearchRouteWidgetReceiver : GlanceAppWidgetReceiver() {
    private val widget: GlanceAppWidget = SearchRouteWidget()

    override val glanceAppWidget: GlanceAppWidget = widget
}
