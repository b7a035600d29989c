package operatorsettings

import analytics.FeedbackTracker
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.extra.TripPlanner
import app.line3.TransportMode
import app.listitems.ListItem
import app.listitems.ModeOption
import app.tracking2.EventPrefix
import com.calberio.core.util.observeStringList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import velvaNix.VelvaNix

/**
 * The settings of one mode that has operators (opened from its row of the trip settings): the switch of the whole
 * mode, kept with its sub-modes in the stored trip planner's excluded modes as the trip settings keep it, and a
 * switch per operator, kept in the excluded operators that the trip search sends ("pref_excluded_operators").
 * The operators' switches are disabled while the mode is left out.
 */
class OperatorModeSettingsViewModel(
    option: ModeOption,
    private val sharedPreferences: SharedPreferences,
    private val velvaNix: VelvaNix,
    resources: Resources,
    private val appFeedbackTracker: FeedbackTracker,
) : ViewModel() {

    private val modeOption = option

    /** The mode whose settings these are (the toolbar's title). */
    val option: LiveData<TransportMode> = MutableLiveData(option.mode)

    private val modeEnabled: Flow<Boolean> =
        velvaNix.getTripPlanner().map { planner -> planner?.excludedModes?.contains(modeOption.mode) != true }

    val enabled: LiveData<Boolean> = modeEnabled.asLiveData()

    val items: LiveData<List<ListItem>> =
        combine(modeEnabled, sharedPreferences.observeStringList(PREF_EXCLUDED_OPERATORS, emptyList())) { enabled, excluded ->
            modeOption.operators.map { operator ->
                ListItem.Switch(
                    id = operator.id,
                    iconUrl = operator.iconUrl,
                    title = operator.name,
                    checked = operator.id !in excluded,
                    enabled = enabled,
                    action = { item, _ -> if (item.isEnabled) toggleOperator(item.id) },
                )
            }
        }.asLiveData()

    /** Leaves the mode and its sub-modes out of the trip search, or takes them again, as the trip settings' switch. */
    fun toggleAllModes() {
        appFeedbackTracker.track("${EventPrefix.RI_TRAVEL_OPTIONS_PREFIX.value}${modeOption.mode.toString().lowercase()}") {
            configureSolraren { }
            configureMatomo { }
        }
        viewModelScope.launch {
            val planner = velvaNix.getTripPlanner().first() ?: TripPlanner()
            val excludedModes = planner.excludedModes.toMutableList()
            if (!excludedModes.contains(modeOption.mode)) {
                excludedModes.add(modeOption.mode)
                excludedModes.addAll(modeOption.submodes)
            } else {
                excludedModes.remove(modeOption.mode)
                excludedModes.removeAll(modeOption.submodes)
            }
            velvaNix.setTripPlanner(planner.copy(excludedModes = excludedModes))
        }
    }

    private fun toggleOperator(id: String) {
        val excluded = sharedPreferences.getStringSet(PREF_EXCLUDED_OPERATORS, null).orEmpty().toMutableSet()
        if (!excluded.remove(id)) excluded.add(id)
        sharedPreferences.edit(commit = true) { putStringSet(PREF_EXCLUDED_OPERATORS, excluded) }
    }

    private companion object {
        const val PREF_EXCLUDED_OPERATORS = "pref_excluded_operators"
    }
}
