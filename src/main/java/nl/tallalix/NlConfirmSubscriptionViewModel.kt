/*
 * Backs a screen that confirms an NL subscription. On creation it shows when the initialized
 * contract will activate, then lets the user open the contract and sign it. Errors from the
 * contract lookup and from signing land in error, while push enrollment failures are only logged.
 */
package nl.tallalix

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.core.result.Event2
import app.welsaren.GetNlContractsUseCase
import app.notification.Refresher
import analytics.FeedbackTracker
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.WelsaRenDownloadUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.NlSignContractUseCase
import contract.nl.ConsentDuration
import contract.nl.SubscriptionStatus
import com.calberio.core.utilities.result.Result
import com.calberio.core.util.coroutines.task
import kotlinx.coroutines.launch
import nl.dortazo.LanlaLinDelegate
import logging.Logger2
import java.util.Date

/**
 * Implements LanlaLinDelegate by forwarding every member to delegate, so calls below that
 * are not defined here, such as loadUserAgeStatus, run on that instance.
 */
class NlConfirmSubscriptionViewModel(
        val openBrowser: LinkOpener,
        val delegate: LanlaLinDelegate,
        val getContracts: GetNlContractsUseCase,
        val downloadContract: WelsaRenDownloadUseCase,
        val signContractUseCase: NlSignContractUseCase,
        val enrollPush: Refresher,
        val sdkTagManager: FeedbackTracker,
) : ViewModel(), LanlaLinDelegate by delegate {

    /**
     * Explicitly overriding loading makes this ViewModel's own state win over the delegate's for
     * this member.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> = mutableLoading

    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = mutableError

    private val mutableDate = MutableLiveData<Date>()
    val date: LiveData<Date> = mutableDate

    private val mutableResult = MutableLiveData<Event2<Unit>>()
    val result: LiveData<Event2<Unit>> = mutableResult

    init {
        viewModelScope.launch {
            // The lookup runs once, on viewModelScope's main dispatcher, which is why value is set
            // directly rather than posted.
            when (val result = getContracts(false)) {
                is Result.Success -> {
                    // Shows the activation date of the first contract still in the initialized state.
                    val initializedContract = result.data.firstOrNull { it.status.status == SubscriptionStatus.INITIALIZED }

                    // If no contract is initialized, or it has no scheduled date, date is never
                    // set.
                    initializedContract?.scheduledActivationDate?.let {
                        mutableDate.value = it
                    }
                }

                is Result.Error -> mutableError.value = result.exception
            }

            // Runs after either branch, so the age status loads even when the contract lookup
            // fails.
            loadUserAgeStatus()
        }
    }

    fun seeContract(context: Context) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the download is cancelled if the ViewModel is cleared.
            downloadContract(context)
        }
    }

    fun signContract(
            longDataRetention: Boolean,
            context: Context
    ) {
        // mutableLoading is handed to task as its loading holder, which the loading override
        // exposes to the screen.
        viewModelScope.task<Unit>(
                loading = mutableLoading
        ) {

            // Subscribes to push notifications, then signs the contract with the chosen retention.
            request {
                // This starts its own task and returns at once, so signing does not wait for
                // enrollment and is not stopped by its failure.
                subscribePushNotification()
                val subscriptionType = when (longDataRetention) {
                    true -> ConsentDuration.LONG
                    false -> ConsentDuration.SHORT
                }
                signContractUseCase(subscriptionType, context)
            }

            // Each success posts a fresh Event2, so observers get a new value even after an
            // earlier success.
            success { mutableResult.postValue(Event2(Unit)) }

            error { error ->
                mutableError.postValue(error.exception)
                Logger2.e(error.exception, error.data?.toString())
            }
        }
    }

    fun subscribePushNotification() {
        viewModelScope.task<Unit> {
            // No loading holder is passed, so enrollment never shows as loading.
            request { enrollPush.refresh() }

            error { error ->
                Logger2.e(error.exception, error.data?.toString())
            }
        }
    }
}
