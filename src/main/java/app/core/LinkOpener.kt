/*
 * Opens external links. The URL first gets UTM parameters from the first rule whose host pattern
 * matches. Then, depending on the confirm_external_links resource flag, either a confirmation
 * dialog is shown or an ACTION_VIEW intent is started at once. The dialog's OK button routes back
 * into launchViewIntent. That method records an open-link event and shows a "no handler" dialog
 * when no activity can take the intent.
 */
package app.core

import analytics.EventTracker
import analytics.FeedbackTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import dialog.DialogBuilder
import dialog.createDialog
import logging.Logger2
import app.resources.R
import app.tracking2.ValueEvent

class LinkOpener(
    private val feedbackTracker: FeedbackTracker,
    private val navigationRules: BrowserNavigationRulesProvider
) {
    fun openLink(context: Context, url: String) {
        val uri = applyUtmParams(url)

        if (context.resources.getBoolean(R.bool.confirm_external_links)) {
            context.createDialog {
                buildLinkAlert(context, this@LinkOpener, uri, it)
            }.show()
        } else {
            launchViewIntent(context, uri)
        }
    }

    fun launchViewIntent(context: Context, url: String) {
        try {
            // The event is tracked before startActivity, so it is recorded even when no activity
            // is found.
            feedbackTracker.track {
                trackOpenLink(this)
            }
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // Needed because the context may not be an Activity. Starting an activity from
                    // a non-Activity context without this flag fails.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        } catch (e: ActivityNotFoundException) {
            // If there's no browser on the device, let the user know then do nothing
            Logger2.warn(t = e, message = "Nothing registered to handle opening that kind of link.")
            context.createDialog {
                buildNoBrowserAlert(context, it)
            }.show()
        }
    }

    /**
     * Appends to [url] the UTM parameters of the first rule matching its host,
     * skipping those already present in the query.
     *
     * @param url - url to open.
     */
    fun applyUtmParams(url: String): String {
        val uri = Uri.parse(url)
        // URLs without a host, such as relative or mailto links, come back unchanged.
        val host = uri.host ?: return url
        val rule = navigationRules().firstOrNull { it.hostMatcher.matches(host) } ?: return url

        val builder = uri.buildUpon()
        var hasChanges = false

        rule.utmParams.forEach { (param, value) ->
            if (uri.getQueryParameter(param) == null) {
                builder.appendQueryParameter(param, value)
                hasChanges = true
            }
        }

        // Returning the original string when nothing was added avoids re-encoding the URL through
        // the builder.
        return if (hasChanges) builder.build().toString() else url
    }

    companion object {
        private fun buildLinkAlert(
            context: Context,
            listener: LinkOpener,
            url: String,
            dialogBuilder: DialogBuilder<DialogInterface>
        ) {
            // Alert the user the link is opening externally
            val message = context.getString(
                R.string.external_link_message,
                context.getString(R.string.external_link_target)
            )
            dialogBuilder.apply {
                setMessage(message)
                // Confirming goes through launchViewIntent, so tracking and the no-browser
                // fallback still apply.
                setNeutralButtonRes(android.R.string.ok) { dialog ->
                    listener.launchViewIntent(context, url)
                }
                setPositiveButtonRes(android.R.string.cancel) { dialog -> }
            }
        }

        private fun buildNoBrowserAlert(
            context: Context,
            dialogBuilder: DialogBuilder<DialogInterface>
        ) {
            val message = context.getString(R.string.no_link_handler_message)
            dialogBuilder.apply {
                setMessage(message)
                setNeutralButtonRes(android.R.string.ok) { dialog -> }
            }
        }

        /**
         * Records OPEN_ACTION as a batch value through the tracker passed in by
         * feedbackTracker.track.
         */
        private fun trackOpenLink(eventTracker: EventTracker) {
            eventTracker.trackBatchValue(
                ValueEvent.OPEN_ACTION
            )
        }
    }
}
