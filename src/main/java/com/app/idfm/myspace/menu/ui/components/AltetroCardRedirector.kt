/*
 * Describes, as an activity target, how to open a web view activity that shows a given redirect
 * string.
 */
package com.app.idfm.myspace.menu.ui.components

import android.content.Context
import com.calberio.model.menu.ActivityRedirector
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import app.util.bundleOf

internal class AltetroCardRedirector(
    private val myAltetroRedirect: String
) : ActivityRedirector() {
    /**
     * The title goes into the bundle as a resource id, not as resolved text, and the activity
     * class is named by a string rather than by a class reference.
     */
    override fun invoke(appContext: Context): ActivityRedirector.ActivityTarget = ActivityRedirector.ActivityTarget(
        clazz = "com.is.android.views.base.BaseContentWebViewActivity",
        bundle = bundleOf(
            "INTENT_HTML" to myAltetroRedirect,
            "INTENT_TITLE" to R.string.my_altetro_titles_card,
            "INTENT_TAG_SCREEN" to Events.MYSPACE_PLANS_ON_CARD.value,
            "OPEN_EXTERNAL" to true
        )
    )
}
