package com.`is`.android.billetique.nfc.ticketing.nl.preferences

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.bootstrap.ActivityProvider
import app.resources3.ResourceIds2
import com.calberio.core.utilities.result.Result as OperationResult
import androidx.activity.ComponentActivity
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.UpdateConsumptionAlertUseCase

class SaveNlPreferencesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    private val saveUseCase by inject<UpdateConsumptionAlertUseCase>()
    private val settings by inject<ActivityProvider>()

    /**
     * Shows nothing when there is no current activity or it is not a ComponentActivity. The toast runs in that
     * activity's lifecycleScope, which is on the main thread and is cancelled with the activity.
     */
    private fun launchToast(messageId: Int) {
        (settings.currentActivity?.get() as? ComponentActivity)?.let { activity ->
            activity.lifecycleScope.launch {
                Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show()
            }
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        val isAlertActive = inputData.getBoolean("isAlertActive", false)
        // -1 means no alert value was given
        val alertValue = inputData.getInt("alertValue", -1)
        // A missing or -1 alertValue becomes null. A failed save shows an error toast and ends the
        // work as failed, with no retry.
        return saveUseCase.updateConsumptionAlert(isAlertActive, if (alertValue == -1) null else alertValue).run {
            when (this) {
                is OperationResult.Error -> launchToast(ResourceIds2.savePreferencesError).run { ListenableWorker.Result.failure() }
                is OperationResult.Success<*> -> launchToast(ResourceIds2.savePreferencesSuccess).run { ListenableWorker.Result.success() }
            }
        }
    }
}
