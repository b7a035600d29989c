/*
 * Backs the onboarding screen: it saves an onboarding date through a writer, builds page items
 * from resources looked up by name, and sends one tracking event per viewed page. Page building
 * calls findResourceId for every title, description and image. If any of those lookups returns
 * null, the whole list comes back empty. The operations share only the injected preferences,
 * writer and tracker.
 */
package app.onboarding

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import com.calberio.sdktagmanager.events.SolrarenEvents as TagEventName
import kotlinx.collections.immutable.ImmutableList
import logging.AppLogger
import onboarding2.OnBoardingItem
import onboardingdate.OnboardingDateWriter
import onboardingres.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class OnboardingViewModel(
    private val preferences: SharedPreferences,
    private val writeOnboardingDoneDate: OnboardingDateWriter,
    private val sdkTagManager: FeedbackTracker,
) : ViewModel() {

    /**
     * Hands the writer fixed keys for the bundle argument and the stored preference, plus
     * markFirstLaunch as the transaction callback.
     */
    fun saveOnboardingDate(arguments: Bundle?) {
        writeOnboardingDoneDate.write(
            prefs = preferences,
            arguments = arguments,
            argumentKey = "args_onboarding_show_date",
            preferencesKey = "shown_onboarding_date",
            transaction = ::markFirstLaunch,
        )
    }

    /**
     * Called with the editor the writer supplies, so the flag is set through the writer's edit.
     */
    private fun markFirstLaunch(editor: SharedPreferences.Editor) {
        editor.putBoolean("is_first_launch", false)
    }

    /**
     * Page count comes from a resource. Images are numbered from 1, so page 0 uses
     * onboarding_phone_01. A missing resource throws at !!, and runCatching then returns persistentListOf()
     * instead of a partial list.
     */
    fun getOnboardingPages(context: Context): ImmutableList<OnBoardingItem> = runCatching {
        (0..<context.resources.getInteger(R.integer.onboardingPageCount)).map { pageIndex ->
            OnBoardingItem(
                title = findResourceId(
                    context = context,
                    id = "onboarding_title_page$pageIndex",
                    type = "string",
                )!!,
                description = findResourceId(
                    context = context,
                    id = "onboarding_description_page$pageIndex",
                    type = "string",
                )!!,
                image = findResourceId(
                    context = context,
                    id = "onboarding_phone_0${pageIndex + 1}",
                    type = "drawable",
                )!!,
            )
        }.toList().toImmutableList()
    }.getOrNull() ?: persistentListOf()

    /**
     * getIdentifier returns 0 when no resource matches, so 0 is turned into null. A missing name
     * is logged, and null is returned for getOnboardingPages to fail on.
     */
    fun findResourceId(
        context: Context,
        id: String,
        type: String,
    ): Int? = context.resources
        .getIdentifier(id, type, context.applicationContext.packageName)
        .takeIf { id -> id != 0 }
        .apply {
            // Inside apply, this is the looked-up Int?, and apply returns it unchanged.
            if (this == null) {
                AppLogger.i("Could not find a title with id $id")
            }
        }

    /**
     * Event names are 1-based: position 0 appends 1 and position 2 appends 3 to the ONBOARDING
     * value.
     */
    fun trackPageView(position: Int) {
        sdkTagManager.trackWithEvent(
            eventName = TagEventName.ONBOARDING.value + (position + 1)
        ) {
            // Both configuration callbacks receive the event and leave it unchanged.
            configureSolraren(::ignoreSolraren)
            configureMatomo(::ignoreMatomo)
        }
    }

    private fun ignoreSolraren(event: MutableTaggedEvent) {}

    private fun ignoreMatomo(event: ClickEvent) {}
}
