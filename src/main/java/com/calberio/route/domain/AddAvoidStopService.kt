/*
 * Takes an AvoidStop parcel from the "AVOID_STOP" intent extra and hands it to the AddAvoidStop
 * use case, once onCreate has loaded the feature modules that the use case is resolved from.
 */
package com.calberio.route.domain

import android.content.Intent
import androidx.annotation.Keep
import avoid.AvoidStop
import avoidusecases.AddAvoidStop
import featureloader.loadFeatureModules
import intentservices.BaseIntentService
import org.koin.android.ext.android.inject
import routefeatures.addAvoidStopFeatures

@Keep
class AddAvoidStopService : BaseIntentService("AddAvoidStopService") {

    // Loads the feature modules this service depends on, once
    private val loadFeatures by lazy {
        loadFeatureModules(addAvoidStopFeatures())
    }

    /**
     * Koin resolves this lazily on first access, after onCreate has loaded the modules.
     */
    internal val avoidStop: AddAvoidStop by inject()

    private fun injectFeatures() {
        loadFeatures
    }

    override fun onCreate() {
        super.onCreate()
        injectFeatures()
    }

    override suspend fun onHandleIntent(intent: Intent?) {
        // A null intent or one without the extra is skipped.
        intent?.getParcelableExtra<AvoidStop>("AVOID_STOP")?.let { stop ->
            avoidStop.add(stop)
        }
    }
}
