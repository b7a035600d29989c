/*
 * Handles a widget action by enqueuing FavoritesWidgetWorker work, then redrawing only the
 * FavoritesWidget instance identified by the tapped glanceId.
 */
package com.calberio.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class UpdateActionCallback : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        FavoritesWidgetWorker.enqueue(context)

        FavoritesWidget().update(context, glanceId)
    }
}
