/*
 * Connects an activity to the Quatevan survey SDK and, when a hidden survey reports a score that
 * passes the greater-than-4 check, asks Google Play for its in-app review flow. attachActivity
 * must run first: it creates the client stored in quatevan and sets its language, version property
 * and callback, and until then handleEvent does nothing. handleEvent sets a clicks property and
 * shows the survey named after the event. When the survey hides, the callback hands the activity
 * to requestReview, whose completion listener, onReviewTaskComplete, either launches the review
 * flow or logs the failure.
 */
package app.feedback

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.redirect.callback.ActivityEventHandler
import app.tracking2.EventKind
import app.util.isGreaterThan
import app.util.isProductionBuild
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.calberio.repository.core.Secrets
import com.quatevan.androidsdk.Quatevan
import com.quatevan.androidsdk.QuatevanSurveyCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import com.google.android.gms.tasks.Task
import java.util.Locale

/**
 * In-App Review implementation that combines Quatevan satisfaction survey and Google Play In-App Review API.
 * The In-App Review flow is requested when the user gives a score above 4 in the Quatevan survey.
 */
class QuatevanReviewPrompt: ActivityEventHandler {

    /**
     * Null until attachActivity runs; every use goes through ?. so calls made before then are
     * skipped.
     */
    private var quatevan: Quatevan? = null

    override fun attachActivity(activity: FragmentActivity) {
        // Package of the Secrets class, used as the key for the client id and token lookups; it
        // differs from the activity's packageName used for the version below.
        val packageName = Secrets()::class.java.`package`!!.name

        with(activity) {
            // versionName may be null, so the version property can carry a null value.
            val version: String? =
                packageManager.getPackageInfo(this.packageName, 0).versionName

            quatevan = Quatevan.init(
                    this,
                    Secrets().getQuatevanClientId(packageName),
                    Secrets().getQuatevanAccountToken(packageName)
            )

            // Device language in upper case, e.g. a French locale gives "FR".
            quatevan?.setLanguageCode(Locale.getDefault().language.uppercase())
            quatevan?.shouldSkipFollowupScreenForPromoters(true)
            quatevan?.setProperties(
                hashMapOf("version" to version)
            )

            quatevan?.setSurveyCallback(object : QuatevanSurveyCallback {
                override fun onSurveyDidHide(result: HashMap<*, *>?) {
                    result?.let {
                        // A result without a score ends the callback here; a score that is not an
                        // Int turns into null before the comparison.
                        val score = it["score"] ?: return
                        if ((score as? Int).isGreaterThan(4)) {
                            requestReview(activity)
                        }
                    }
                }

                override fun onSurveyDidShow() {
                    // Once the survey dialog is shown, make its window wrap its content.
                    this@with.lifecycleScope.launch {
                        // The wait runs in the activity's lifecycle scope, so it is cancelled if
                        // the activity is destroyed first, and the dialog is only looked up
                        // afterwards.
                        delay(150)
                        // Any exception while finding or resizing the dialog is caught and
                        // dropped.
                        runCatching {
                            (activity.supportFragmentManager.findFragmentByTag(
                                "survey_dialog_tag"
                            ) as? DialogFragment)?.run {
                                with(WindowManager.LayoutParams()) {
                                    // Copying the current attributes keeps every other window
                                    // setting, so only the height changes once the copy is
                                    // assigned back.
                                    copyFrom(dialog?.window?.attributes)

                                    height = ViewGroup.LayoutParams.WRAP_CONTENT

                                    dialog?.window?.attributes = this
                                }
                            }
                        }
                    }
                }

                override fun onSurveyWillShow() {}
                override fun onSurveyWillHide() {}
            })

        }
    }

    /**
     * Launches the Quatevan survey for the given event.
     */
    override fun handleEvent(event: EventKind) = quatevan?.run {
        // Sets clicks_number to "1" before every survey call.
        setProperties(
            hashMapOf("clicks_number" to "1")
        )
        // The event's name is the survey identifier.
        survey(event.name)
    } ?: Unit

    /**
     * launch the In-App Review dialog.
     */
    private fun requestReview(context: Activity) {
        val manager = ReviewManagerFactory.create(context)
        // The result arrives asynchronously in the listener, whether the request succeeded or
        // failed.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            onReviewTaskComplete(manager, context, request)
        }
    }

    companion object {
        private fun onReviewTaskComplete(manager: ReviewManager, context: Activity, request: Task<ReviewInfo>) {
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = request.result
                // Play itself decides whether the review dialog is actually shown.
                manager.launchReviewFlow(context, reviewInfo)

                // Non-production builds show a toast confirming the launch call.
                if (!context.isProductionBuild())
                    Toast.makeText(
                        context,
                        "In-App review launched",
                        Toast.LENGTH_SHORT
                    ).show()
            } else {
                // There was some problem, log it.
                Logger2.log("In-App review: request failed - ${request.exception?.message}")
            }
        }

    }

}
