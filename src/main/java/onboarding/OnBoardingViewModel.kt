/*
 * Backs the onboarding screen: it exposes whether NFC is off and a list of onboarding items,
 * records when onboarding was shown, and tracks page views. At construction, if NFC is on and the
 * delegated watch session reports it is updating, it collects the session's load state. Each time
 * that state becomes AVAILABLE, it starts a scan and passes the fetched contracts back to the
 * session. The items list stays empty until loadSupportsFromResources is called.
 */
package onboarding

import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingPageType
import onboarding2.OnBoardingItem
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
import app.mobility.state.LoadState
import logging.Logger2
import com.calberio.core.utilities.result.getOrNull
import onboardingdate.OnboardingDateWriter
import resources.R
import app.tracking2.ContactUsAltetroRefillEvent
import nfc.ugapdomain.usecases.GetContractListUseCase
import nfc.wallet.NfcWalletChecker

/**
 * Session calls such as isUpdating, stateFlow, startScan and setSupportedTypes are forwarded to
 * the delegate passed in.
 */
class OnBoardingViewModel(
    delegate: WatchCompanionSession,
    private val preferences: SharedPreferences,
    private val writeOnboardingDoneDateUseCase: OnboardingDateWriter,
    private val init: GetContractListUseCase,
    nfcManager: NfcWalletChecker,
    dispatcherProvider: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Set only during init and never reset, so it reflects NFC state at construction time.
     */
    private val nfcDisabled = MutableStateFlow(false)
    val nfcDisabledFlow: StateFlow<Boolean>
        get() = nfcDisabled
    private val mutableSupportsState = MutableStateFlow<ImmutableList<OnBoardingItem>>(persistentListOf())
    val supportsStateFlow: StateFlow<ImmutableList<OnBoardingItem>> = mutableSupportsState.asStateFlow()

    init {
        // When NFC is off, no state collection starts at all, even if the session is updating.
        if (!nfcManager.isNfcEnabled()) {
            nfcDisabled.value = true
        } else if (isUpdating()) {
            // launchIn(this) ties the collection to viewModelScope, so it stops when the ViewModel
            // is cleared.
            viewModelScope.launch(dispatcherProvider.computation) {
                // Once the state is available, start scanning and push the fetched supports to the delegate
                stateFlow
                    .asFlow()
                    .onEach { state ->
                        if (state == LoadState.AVAILABLE) {
                            // Runs again on every AVAILABLE emission, so the scan and the contract
                            // fetch can repeat. If the fetch fails, getOrNull gives null and the
                            // supported types are left unchanged.
                            startScan()
                            init.getContracts().getOrNull()?.let { supports -> setSupportedTypes(supports) }
                        }
                    }
                    .flowOn(dispatcherProvider.computation)
                    .launchIn(this)
            }
        }
    }

    fun saveShownDate(arguments: Bundle?) {
        // The two keys and the empty callback are passed to the writer as they stand; the Bundle
        // may be null.
        writeOnboardingDoneDateUseCase.write(preferences, arguments, "args_on_boarding_shown_date", "shown_onboarding_ticketing_date") {}
    }

    fun loadSupportsFromResources(context: Context) {
        mutableSupportsState.update {
            // Names that match no OnBoardingPageType are logged and dropped, so the list holds only
            // valid entries and is empty if none match.
            context.resources.getStringArray(R.array.array_slot3).mapNotNull { name ->
                try {
                    OnBoardingPageType.valueOf(name).toBannerConfig()
                } catch (e: Exception) {
                    Logger2.log(String::class.simpleName ?: "Unknown", name, Exception(e))
                    null
                }
            }.toImmutableList()
        }
    }

    fun trackOnboardingPage(position: Int) {
        // The page position is zero-based, so position 0 is tracked with 1 combined onto the base
        // event value.
        val eventClickContactOurServicesAltetro = ContactUsAltetroRefillEvent.BUY_ONBOARDING_PAGE.value + (position + 1)
        sdkTagManager.track(eventClickContactOurServicesAltetro) {
            // Both tracker configuration blocks are empty, so only the event name is sent.
            configureSolraren {
            }
            configureMatomo {
            }
        }
    }

}
