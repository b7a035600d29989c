package com.calberio.feature.interop.batch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

/**
 * The push SDK as the app sees it: set up once with the application, then used by the screens.
 */
interface BatchSDK {
    fun init(app: Application)

    fun getChannelId(): String?

    fun displayDebugView(context: Context)

    fun onNewIntent(activity: Activity, intent: Intent?)

    fun setCustomUserId(userId: String?)
}
