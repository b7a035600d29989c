/*
 * Holds the language and accessibility screen state in three flows backed by shared preferences.
 * Changing the language records the chosen index, shows loading, runs the language use case in the
 * view model scope, then after a two-second wait asks for an app restart. Toggling accessibility
 * calls its use case and rereads the stored flag, so the exposed value follows what was persisted.
 * The selected index stays -1 until loadSelectedLanguageIndex is called with resources.
 */
package com.app.idfm.feature.myspace.elements.languageaccessibility.ui

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.idfm.myspace.elements.evdenex.domain.ChangeAccessibilitySettingUseCase
import com.app.idfm.myspace.elements.evdenex.domain.ChangeLanguageUseCase
import app.locale2.LocaleHelper
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.sdktagmanager.SDKTagManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageAndAccessibilityViewModel(
    private val sharedPreferences: SharedPreferences,
    private val changeAccessibilitySettingUseCase: ChangeAccessibilitySettingUseCase,
    private val changeLanguageUseCase: ChangeLanguageUseCase,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    private val _updateLanguageState: MutableStateFlow<UpdateLanguageState> = MutableStateFlow(UpdateLanguageState())
    /**
     * The initial value is read from preferences when the view model is constructed.
     */
    private val _accessibilityEnabled: MutableStateFlow<Boolean> = MutableStateFlow(getAccessibilitySetting())
    /**
     * -1 means no language index has been loaded yet.
     */
    private val _selectedLangIndex: MutableStateFlow<Int> = MutableStateFlow(-1)

    val updateLanguageState: StateFlow<UpdateLanguageState>
        get() = _updateLanguageState

    val accessibilityEnabled: StateFlow<Boolean>
        get() = _accessibilityEnabled

    val selectedLangIndex: StateFlow<Int> = _selectedLangIndex.asStateFlow()

    fun changeLanguage(newLangIndex: Int) {
        _selectedLangIndex.value = newLangIndex
        _updateLanguageState.value = UpdateLanguageState(
            loading = true
        )

        task(viewModelScope) {
            request {
                changeLanguageUseCase(newLangIndex)
                Result.Success(Unit)
            }
            success {
                // Both the success and error branches wait 2000 ms and then request a restart, so
                // a failed language change still leads the UI to restart.
                delay(2000)
                _updateLanguageState.value = UpdateLanguageState(
                    loading = false,
                    restartApp = true
                )
            }
            error {
                delay(2000)
                _updateLanguageState.value = UpdateLanguageState(
                    loading = false,
                    restartApp = true
                )
            }
        }
    }

    fun changeAccessibility(newValue: Boolean) {
        changeAccessibilitySettingUseCase(newValue)
        // Rereads the stored flag instead of using newValue, so the flow reflects what the use
        // case actually persisted.
        _accessibilityEnabled.value = getAccessibilitySetting()
    }

    private fun getAccessibilitySetting(): Boolean {
        // A missing key reads as false.
        return sharedPreferences.getBoolean("pref_display_all_accessibilities", false)
    }
    fun loadSelectedLanguageIndex(resources: Resources) {
        _selectedLangIndex.value = LocaleHelper.getLocaleIndex(sharedPreferences, resources)
    }

}
