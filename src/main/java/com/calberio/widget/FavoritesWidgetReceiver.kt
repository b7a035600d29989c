package com.calberio.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Glance uses this receiver's glanceAppWidget to render and update FavoritesWidget; its data is
 * loaded by FavoritesWidgetWorker, queued when the widget is placed (the launcher's update) and by
 * its refresh.
 */
class FavoritesWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FavoritesWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        FavoritesWidgetWorker.enqueue(context)
    }
}
