/*
 * Takes an AvoidLine parcel from the "AVOID_LINE" intent extra and hands it to the AddAvoidLine
 * use case, once onCreate has loaded the feature modules that the use case is resolved from.
 */
package com.calberio.route.domain

import android.content.Intent
import androidx.annotation.Keep
import avoid.AvoidLine
import avoidusecases.AddAvoidLine
import featureloader.loadFeatureModules
import intentservices.BaseIntentService
import org.koin.android.ext.android.inject
import routefeatures.addAvoidLineFeatures

@Keep
class AddAvoidLineService : BaseIntentService("AddAvoidLineService") {

    // Loads the feature modules this service depends on, once
    private val loadFeatures by lazy {
        loadFeatureModules(addAvoidLineFeatures())
    }

    /**
     * Koin resolves this lazily on first access, after onCreate has loaded the modules.
     */
    internal val addAvoidLine: AddAvoidLine by inject()

    private fun injectFeatures() {
        loadFeatures
    }

    override fun onCreate() {
        super.onCreate()
        injectFeatures()
    }

    override suspend fun onHandleIntent(intent: Intent?) {
        // A null intent or one without the extra is skipped.
        intent?.getParcelableExtra<AvoidLine>("AVOID_LINE")?.let { line ->
            addAvoidLine.add(line)
        }
    }
}
