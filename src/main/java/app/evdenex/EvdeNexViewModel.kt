/*
 * Holds a language and accessibility settings screen's state in three flows: a loading/restart
 * state, the display-all-accessibilities flag and the selected language index. The flag is read
 * from sharedPreferences at construction and read again after each write through the accessibility
 * prefs object. A language change saves the locale index in viewModelScope. Whether the save
 * succeeds or fails, it then waits, ends loading and sets restartApp. Until loadLanguageIndex runs
 * the index is -1, so any first change passes the same-index guard.
 */
package app.evdenex

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale2.LocaleHelper
import app.settings2.AccessibilityPrefs
import app.settings2.AppLocalePrefs
import com.app.idfm.feature.myspace.elements.languageaccessibility.ui.UpdateLanguageState
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.core.utilities.result.Result
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EvdeNexViewModel(private val sharedPreferences : SharedPreferences,
                                     private val changeAccessibilitySettingUseCase : AccessibilityPrefs,
                                     private val changeLanguageUseCase : AppLocalePrefs,
                                     val sdkTagManager: SDKTagManager): ViewModel() {

    private val _uiState = MutableStateFlow(UpdateLanguageState())
    val uiStateFlow: StateFlow<UpdateLanguageState> get() = _uiState

    private val _displayAllAccessibilities = MutableStateFlow(readDisplayAllAccessibilities())
    val displayAllAccessibilities: StateFlow<Boolean> get() = _displayAllAccessibilities

    /**
     * -1 means no index has been loaded yet; loadLanguageIndex replaces it with the index
     * LocaleHelper derives from sharedPreferences and resources.
     */
    private val _languageIndexState = MutableStateFlow(-1)
    val languageIndexFlow: StateFlow<Int> = _languageIndexState.asStateFlow()


    fun updateDisplayAllAccessibilities(newValue: Boolean) {
        changeAccessibilitySettingUseCase.setDisplayAllAccessibilities(newValue = newValue)
        // Reads the value back from sharedPreferences instead of using newValue, so the flow shows
        // what is stored under the key.
        _displayAllAccessibilities.value = readDisplayAllAccessibilities()
    }

    fun changeLanguage(newLangIndex: Int) {
        // Selecting the current language again returns at once, with no save and no restart
        // request.
        if (_languageIndexState.value == newLangIndex) return
        // The index is set before the save finishes, so a second tap on the same index is ignored
        // even while loading.
        _languageIndexState.value = newLangIndex
        _uiState.value = UpdateLanguageState(loading = true)
        buildMultipleResult<Unit>(scope = viewModelScope) {
            setRequestBlock {
                changeLanguageUseCase.saveAppLocale(newLangIndex)
                // The block reports success whenever saveAppLocale returns without throwing.
                Result.Success(Unit)
            }
            setSuccessBlock {
                // Both outcomes wait 2000 ms and then request a restart, so the UI ends in the
                // same state after a failure as after a success.
                delay(2000)
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    restartApp = true,
                )
            }
            setErrorHandler {
                delay(2000)
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    restartApp = true,
                )
            }
        }
    }

    fun readDisplayAllAccessibilities(): Boolean {
        return sharedPreferences.getBoolean("pref_display_all_accessibilities", false)
    }

    fun loadLanguageIndex(resources : Resources) {
        _languageIndexState.value = LocaleHelper.getLocaleIndex(sharedPreferences, resources)
    }

}
