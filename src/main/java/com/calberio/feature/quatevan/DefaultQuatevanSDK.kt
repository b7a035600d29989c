/*
 * Connects the app to the Quatevan survey SDK. initSDK creates and configures the client held in
 * quatevan. launchSurvey later starts surveys by event name. The survey callback resizes the shown
 * dialog and, after a high score, opens the Play in-app review flow. initSDK must run first,
 * because launchSurvey acts only through quatevan.
 */
package com.calberio.feature.quatevan

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.calberio.feature.interop.quatevan.QuatevanSDK
import com.calberio.log.Timber
import com.calberio.repository.core.Secrets
import com.calberio.sdktagmanager.events.QuatevanEvents
import app.util.isGreaterThan
import com.quatevan.androidsdk.Quatevan
import com.quatevan.androidsdk.QuatevanSurveyCallback
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DefaultQuatevanSDK : QuatevanSDK {

    /**
     * Stays null until initSDK runs, or if Quatevan.init returns null; each later use in this
     * class is a safe call.
     */
    var quatevan: Quatevan? = null

    override fun initSDK(activity: FragmentActivity) {
        // The package of Secrets decides which Quatevan client id and account token are read.
        val packageName = Secrets().javaClass.`package`!!.name
        // The language code is set only when init returns a client; an English locale gives "EN".
        quatevan = Quatevan.init(activity,
                Secrets().getQuatevanClientId(packageName!!),
                Secrets().getQuatevanAccountToken(packageName))?.apply {
            setLanguageCode(Locale.getDefault().language.uppercase())
        }
        quatevan?.shouldSkipFollowupScreenForPromoters(true)
        quatevan?.setSurveyCallback(object : QuatevanSurveyCallback {
            override fun onSurveyWillShow() {
            }

            override fun onSurveyDidShow() {
                activity.lifecycleScope.launch {
                    // Waits 150 ms on the activity's lifecycle scope after the survey reports
                    // shown, then changes the dialog height.
                    delay(150)
                    // Let the survey dialog wrap its content once it is shown
                    runCatching {
                        val fragment: DialogFragment? =
                            activity.supportFragmentManager.findFragmentByTag("survey_dialog_tag") as? DialogFragment
                        // Copies the dialog window's current attributes so only the height
                        // changes; runCatching swallows any exception here.
                        val layoutParams = WindowManager.LayoutParams()
                        layoutParams.copyFrom(fragment?.dialog?.window?.attributes)
                        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT
                        fragment?.dialog?.window?.attributes = layoutParams
                    }
                }
            }

            override fun onSurveyWillHide() {
            }

            override fun onSurveyDidHide(responseData: HashMap<*, *>?) {
                // The review popup opens when isGreaterThan reports the score, cast with as? Int,
                // as above 3; a missing response or score skips it.
                responseData?.get("score")?.let { score ->
                    if ((score as? Int).isGreaterThan(3))
                        createPlayStoreReviewPopup(activity)
                }
            }
        })
    }

    override fun launchSurvey(event: QuatevanEvents) {
        // Until initSDK sets quatevan, launching a survey does nothing.
        quatevan?.setProperties(hashMapOf("clicks_number" to "1"))
        quatevan?.survey(event.name)
    }

    /**
     * Requests ReviewInfo asynchronously and launches the review flow only on success; a failed
     * request is just logged.
     */
    private fun createPlayStoreReviewPopup(context: Activity) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                manager.launchReviewFlow(context, task.result)
            } else {
                // There was some problem, log or handle the error code.
                Timber.d("In-App review complete error")
            }
        }
    }

}
