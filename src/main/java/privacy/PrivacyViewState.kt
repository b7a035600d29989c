/*
 * Immutable snapshot of the privacy screen: optional trackers with their switch states, the
 * mandatory ones, and whether every optional tracker is on.
 */
package privacy

import androidx.annotation.StringRes
import app.actions.ActionsList

data class PrivacyViewState(
  val allTrackersEnabled: Boolean,
  val trackers: ActionsList<Tracker>,
  val mandatoryTrackers: ActionsList<Tracker>
) {
  data class Tracker(
    val id: String,
    val name: String,
    val enabled: Boolean,
    @StringRes val descriptionRes: Int? = null
  ) {
    companion object {}
  }
}
