package com.calberio.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class UpdateActionCallback : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // No keys are added, so the worker receives empty input data.
        val inputData = Data.Builder()
        val updateWorkRequest =
            OneTimeWorkRequestBuilder<FavoritesWidgetWorker>()
                .setInputData(inputData.build())
                .build()

        WorkManager.getInstance(context).apply {
            enqueue(updateWorkRequest)
        }

        // Redraws the widget now; enqueue only schedules the worker, so this refresh does not wait
        // for it.
        FavoritesWidget().provideGlance(context, glanceId)
    }
}
