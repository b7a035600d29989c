/*
 * Holds the consent state for analytics trackers on a privacy screen and sends each choice to the
 * matching delegate of the injected FeedbackTracker. On construction it builds a PrivacyViewState
 * from whichever delegates exist, and it keeps matomo in a separate mandatory list. UI edits go
 * through updateTracker or updateAllTrackers, which change only the StateFlow. applyTrackerStates
 * must run afterwards to flush or reset each delegate and record the decision in
 * SharedPreferences. setAllTrackersEnabled runs these steps in that order and then stamps the time
 * the initial question was answered.
 */
package privacy

import android.content.SharedPreferences
import android.content.res.Resources
import analytics.FeedbackTracker
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.actions.ActionsFactory
import app.actions.ActionsList
import app.actions.toActionsList
import app.alerts3.AlertDialogs
import app.resources.CommonStrings
import app.trackers.TrackerStrings
import app.util.replaceWhere
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.calberio.feature.privacypolicy.ui.PrivacyViewState
import com.calberio.feature.privacypolicy.ui.PrivacyViewState.Tracker

internal class PrivacyViewModel(resources: Resources, private val prefs: SharedPreferences, val sdkTagManager: FeedbackTracker, val alert: AlertDialogs) : ViewModel() {
  /**
   * Guards initializeState so the view state is built only once per instance.
   */
  var initialized = false
    private set

  /**
   * Starts with empty lists and allTrackersEnabled false; init replaces this value right away with
   * one built from the delegates.
   */
  val state = MutableStateFlow(PrivacyViewState(allTrackersEnabled = false, trackers = ActionsFactory.empty(), mandatoryTrackers = ActionsFactory.empty()))

  /**
   * An empty privacy_policy string means the app has no policy to accept.
   */
  val hasPrivacyPolicy = resources.getString(CommonStrings.privacy_policy).isNotEmpty()

  /**
   * Without a policy this starts false whatever the stored flag holds; the stored flag is read
   * only once, at construction.
   */
  val privacyAccepted = MutableStateFlow(if (hasPrivacyPolicy) {
    prefs.getBoolean("com.calberio.feature.privacypolicy.cgvu_accepted", false)
  } else {
    false
  })

  // Trackers switched together by the global toggle; matomo is mandatory and handled separately.
  private val trackerIds = listOf("batch", "bi", "quatevan", "solraren", "renlera")

  init {
    initializeState()
  }

  /**
   * Sends consent true for every mandatory tracker, so each one present is flushed and its
   * explicit-choice flag saved, whatever the user picked.
   */
  fun enableMandatoryTrackers() {
    state.value.mandatoryTrackers.forEach {
      applyTrackerConsent(it.id, true)
    }
  }

  private fun initializeState() {
    if (!initialized) {
      state.update { _ -> createViewState() }
      initialized = true
    }
  }

  private fun buildMatomoTrackers(): ActionsList<Tracker> {
    return mutableListOf<Tracker>().apply {
      // A null delegate leaves this list empty, so the mandatory list then has no entries.
      sdkTagManager.matomoDelegate?.let {
        add(Tracker(
          id = "matomo",
          name = "Matomo",
          enabled = !it.isEnabled,
          descriptionRes = TrackerStrings.matomo_description,
        ))
      }
    }.toActionsList()
  }

  private fun buildTrackers(): ActionsList<Tracker> {
    return mutableListOf<Tracker>().apply {
      // Each null delegate is skipped, so the list holds only the trackers present, in the order
      // quatevan, batch, bi, solraren, renlera.
      sdkTagManager.quatevanDelegate?.let {
        add(Tracker(
          id = "quatevan",
          name = "Quatevan",
          enabled = !it.isEnabled,
          descriptionRes = TrackerStrings.quatevan_description,
        ))
      }
      sdkTagManager.batchDelegate?.let {
        add(Tracker(
          id = "batch",
          name = "Batch",
          enabled = !it.isEnabled,
          descriptionRes = TrackerStrings.batch_description,
        ))
      }
      sdkTagManager.biDelegate?.let {
        // No descriptionRes is passed here, so this row keeps the null default.
        add(Tracker(
          id = "bi",
          name = "Example BI",
          enabled = !it.isEnabled,
        ))
      }
      sdkTagManager.solrarenDelegate?.let {
        add(Tracker(
          id = "solraren",
          name = "Solraren",
          enabled = !it.isEnabled,
          descriptionRes = TrackerStrings.solraren_description,
        ))
      }
      sdkTagManager.renleraDelegate?.let {
        add(Tracker(
          id = "renlera",
          name = "Renlera",
          enabled = !it.isEnabled,
          descriptionRes = TrackerStrings.renlera_description,
        ))
      }
    }.toActionsList()
  }

  private fun createViewState(): PrivacyViewState {
    val trackers = buildTrackers()
    // all on an empty list is true, so with no optional delegates allTrackersEnabled starts true.
    return PrivacyViewState(
      allTrackersEnabled = trackers.all { it.enabled },
      trackers = trackers,
      mandatoryTrackers = buildMatomoTrackers()
    )
  }

  /**
   * -1 is the not-yet-asked marker; markInitialTrackersAsked stores the current time in
   * milliseconds, and any stored timestamp counts as asked.
   */
  fun hasAskedInitialTrackers() =
    prefs.getLong("com.calberio.feature.privacypolicy.initialTrackersAsked", -1L) != -1L

  fun markInitialTrackersAsked() {
    prefs.edit {
      putLong("com.calberio.feature.privacypolicy.initialTrackersAsked", Date().time)
    }
  }

  /**
   * Order matters: the state must hold the new values before applyTrackerStates reads them, and
   * the asked stamp is written only after the consents were sent.
   */
  fun setAllTrackersEnabled(enable: Boolean) {
    updateAllTrackers(enable)
    applyTrackerStates()
    markInitialTrackersAsked()
  }

  fun applyTrackerStates() {
    // Reads the flags from the current state, so callers update state first; mandatory trackers
    // are switched on after the optional ones.
    state.value.trackers.forEach { tracker ->
      applyTrackerConsent(tracker.id, tracker.enabled)
    }
    enableMandatoryTrackers()
  }

  private fun applyTrackerConsent(trackerId: String, enabled: Boolean) {
    // An id with no branch, or a branch whose delegate is null, does nothing and writes no
    // preference.
    when (trackerId) {
      "matomo" -> {
        sdkTagManager.matomoDelegate?.let { matomo ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didMatomoExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            matomo.flush()
          } else {
            matomo.reset()
          }
        }
      }

      "renlera" -> {
        sdkTagManager.renleraDelegate?.let { renlera ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didRenleraExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            renlera.flush()
          } else {
            renlera.reset()
          }
        }
      }

      "bi" -> {
        sdkTagManager.biDelegate?.let { bi ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didISBIExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            bi.flush()
          } else {
            bi.reset()
          }
        }
      }

      "batch" -> {
        sdkTagManager.batchDelegate?.let { batch ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didBatchExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            batch.flush()
          } else {
            batch.reset()
          }
        }
      }

      "solraren" -> {
        sdkTagManager.solrarenDelegate?.let { solraren ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didSolrarenExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            solraren.flush()
          } else {
            solraren.reset()
          }
        }
      }

      "quatevan" -> {
        sdkTagManager.quatevanDelegate?.let { quatevan ->
          prefs.edit(commit = true) {
            putBoolean("com.calberio.tracking.tagManager.didQuatevanExplicitlyAcceptOrDeny", true)
          }
          if (enabled) {
            quatevan.flush()
          } else {
            quatevan.reset()
          }
        }
      }
    }
  }

  fun updateTracker(trackerId: String, enable: Boolean) {
    val trackers = state.value.trackers
    // An id not in the list leaves the state untouched.
    trackers.firstOrNull { it.id == trackerId }?.let { tracker ->
      val updatedTracker = tracker.copy(enabled = enable)
      val newTrackers = trackers.replaceWhere(updatedTracker) { it.id == trackerId }
      // allTrackersEnabled is recomputed from the new list; for example, three trackers with one
      // turned off gives false.
      state.update { currentState ->
        currentState.copy(
          trackers = newTrackers.toActionsList(),
          allTrackersEnabled = newTrackers.all { it.enabled }
        )
      }
    }
  }

  fun updateAllTrackers(enabled: Boolean) {
    // Each id causes a separate state update, and updateTracker skips ids that have no row.
    trackerIds.forEach { id ->
      updateTracker(id, enabled)
    }
    // Forces the flag to the requested value even when the list is empty or lacks some ids; for
    // example, enabled false on an empty list gives false, while all would give true.
    state.update { currentState ->
      currentState.copy(allTrackersEnabled = enabled)
    }
  }
}
