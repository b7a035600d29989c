/*
 * Backs the ticketing onboarding screen. It builds the page list from a string-array resource and
 * records when onboarding is closed. At construction it checks NFC: if NFC is off it only raises
 * nfcDisabled. Otherwise, when shouldInitOnboarding allows, it watches sdkState. Each time that
 * state is AVAILABLE, it calls requestInit on the delegate, runs the init use case and passes the
 * resulting statuses back to the delegate.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.feature.interop.onboarding.WriteOnboardingDoneDateUseCase
import com.calberio.log.Timber
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.domain.InitAllSupportUseCase
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingItem
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingPageType
import com.`is`.android.billetique.nfc.models.onboarding.toPageItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnBoardingViewModel(
    private val delegate: InitStatusDelegate,
    private val preferences: SharedPreferences,
    private val writeOnboardingDoneDateUseCase: WriteOnboardingDoneDateUseCase,
    internal val init: InitAllSupportUseCase,
    nfcManager: TicketingNfcManager,
    dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * Starts false and is set to true only in the init block when NFC is off. Nothing here resets
     * it.
     */
    private val _nfcDisabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val nfcDisabled: StateFlow<Boolean>
        get() = _nfcDisabled

    private val _pageItems = MutableStateFlow<ImmutableList<OnBoardingItem>>(persistentListOf())

    val pageItems: StateFlow<ImmutableList<OnBoardingItem>> = _pageItems.asStateFlow()

    fun loadData(context: Context) {

        // Replaces the whole list and ignores the previous value, so each call re-reads the
        // resource array.
        _pageItems.update { _ ->
            val pageNames = context.resources.getStringArray(R.array.ticketing_onboarding_pages)
            // Names that do not match an OnBoardingPageType constant are logged and dropped, and
            // the page order follows the array. For example, three names with one unknown give two
            // pages.
            pageNames.mapNotNull {
                try {
                    // throws IllegalArgumentException if the page type doesn't exist
                    val type = enumValueOf<OnBoardingPageType>(it)
                    type.toPageItem()
                } catch (ex: Exception) {
                    val className = String::class.simpleName ?: "Unknown"
                    Timber.parser(className, it, Exception(ex))
                    null
                }
            }.toImmutableList()
        }
    }

    fun closeOnboarding(arguments: Bundle?) {
        // Passes fixed argument and preference keys; whatever reads the stored date must use the
        // same keys.
        writeOnboardingDoneDateUseCase.invoke(
            preferences,
            arguments,
            "args_on_boarding_shown_date",
            "shown_onboarding_ticketing_date",
        )
    }

    init {
        // NFC is checked once, at construction. If it is off, init is never started, even if NFC
        // is enabled later.
        if (!nfcManager.isNfcEnabled()) {
            _nfcDisabled.value = true
        } else if (shouldInitOnboarding()) {
            viewModelScope.launch(dispatcherProvider.computation) {
                // The collection runs in viewModelScope, so it stops when the view model is
                // cleared.
                sdkState.asFlow().onEach { state ->
                    if (state == SDKState.AVAILABLE) {
                        // Every AVAILABLE emission, including a repeated one, calls requestInit
                        // and starts a new init run.
                        delegate.requestInit()

                        task {
                            request {
                                init()
                            }
                            // Statuses reach the delegate only on success; no failure branch is
                            // handled here.
                            success { statuses ->
                                delegate.retainStatuses(statuses)
                            }
                        }
                    }
                }.flowOn(dispatcherProvider.computation)
                    .launchIn(this)
            }
        }
    }
}
