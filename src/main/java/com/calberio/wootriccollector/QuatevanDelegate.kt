package com.calberio.wootriccollector

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.feature.interop.quatevan.QuatevanSDK
import com.calberio.features.PrivacyPolicy
import com.calberio.features.hasFeature
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.QuatevanEvents
import com.calberio.sdktagmanager.tags.ISTag

class QuatevanDelegate(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val defaultSDKTagDelegate: DefaultSDKTagDelegate,
    private val quatevanSDK: QuatevanSDK,
) : SDKTagDelegate by defaultSDKTagDelegate {

    /**
     * Allow or deny the send of event to quatevan sdk
     */
    private var trackingAllowed = true

    /**
     * The stored choice is read only when the PrivacyPolicy feature is on. Otherwise tracking
     * stays allowed.
     */
    init {
        if (hasUserChosenPrivacy()) {
            trackingAllowed = hasUserChosenOptIn(
                "com.calberio.tracking.tagManager.didQuatevanExplicitlyAcceptOrDeny",
                "com.calberio.tracking.tagManager.quatevanOptedOut",
                hasUserChosenPrivacy()
            )
        }
    }

    override fun hasUserChosenPrivacy() = context.hasFeature(PrivacyPolicy)

    /**
     * returns whether or not the user has opted out of tracking for quatevan
     */
    override fun isOptedOut() = !trackingAllowed

    /**
     * opt in of quatevan sdk
     */
    override fun optIn() {
        // The in-memory flag takes effect at once, and the stored value is what init reads next
        // time. edit defaults to an asynchronous apply.
        trackingAllowed = true
        prefs.edit {
            putBoolean("com.calberio.tracking.tagManager.quatevanOptedOut", false)
        }
    }

    /**
     * opt out of quatevan sdk
     */
    override fun optOut() {
        trackingAllowed = false
        prefs.edit {
            putBoolean("com.calberio.tracking.tagManager.quatevanOptedOut", true)
        }
    }

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        if (!trackingAllowed) return
        // valueOf throws for names outside QuatevanEvents, and runCatching swallows that and any
        // SDK failure, so unknown events are silently ignored.
        runCatching {
            quatevanSDK.launchSurvey(QuatevanEvents.valueOf(event))
        }
    }
}
