/*
 * Hooks into app creation, context attachment and activity intents, and gets and sets a user id.
 */
package app.messaging

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

interface AppLifecycleHooks {
    fun onAppCreate(app: Application)
    fun onAttach(context: Context)
    fun onActivityIntent(activity: Activity, intent: Intent)

    fun getUserId(): String
    fun setUserId(userId: String)
}
