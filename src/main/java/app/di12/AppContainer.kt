/*
 * Lazily creates one shared container holding the preferences store, a journey repository built on
 * it, and device info from the application context.
 */
package app.di12

import android.app.Application
import android.content.Context
import app.device.DeviceInfo
import app.preferences.PreferencesStore
import app.repository.JourneyRepository

/**
 * Application-wide singleton holding the shared store, repository and device info.
 */
class AppContainer private constructor(context: Context) {

    val store = PreferencesStore(context)
    /**
     * Must follow store, since initializers run in declaration order.
     */
    val journeyRepository = JourneyRepository(store)
    val networkClient = DeviceInfo(context.applicationContext as Application)

    companion object {
        var instance: AppContainer? = null
            @JvmStatic get

        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context): AppContainer {
            // Later calls ignore their context argument.
            if (instance == null) {
                instance = AppContainer(context)
            }
            return instance!!
        }
    }
}
