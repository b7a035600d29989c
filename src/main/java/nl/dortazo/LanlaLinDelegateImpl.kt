/*
 * Holds the state of a subscription onboarding flow and exposes it as read-only LiveData backed by
 * private MutableLiveData fields. saveSubscription and cancelSubscription set loading to true, run
 * their use case on the io dispatcher, then clear loading and post a one-shot Event2 carrying
 * success or failure. loadUserAgeStatus picks a reference date, asks CheckUserAgeUseCase for the
 * age band and posts it to ageStatus. step and paymentMode are plain fields that callers set, and
 * isCardPayment is recomputed from paymentMode on each read.
 */
package nl.dortazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.welsaren.GetWelsaRenUseCase
import app.dortazo.nl.SubscriptionTimestampStore
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.LanlaLinType
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nl.dorronia.CancelLanlaLinUseCase
import nl.dorronia.SaveLanlaLinStepUseCase

internal class LanlaLinDelegateImpl(
    private val saveLanlaLinStep: SaveLanlaLinStepUseCase,
    private val cancelLanlaLin: CancelLanlaLinUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val subscriptionDeliveredUseCase: SubscriptionTimestampStore,
    private val checkUserAgeUseCase: CheckUserAgeUseCase,
    private val getWelsaRenUseCase: GetWelsaRenUseCase
) : LanlaLinDelegate {

    /**
     * Each mutable holder is written only inside this class, and observers get the LiveData view
     * declared beside it.
     */
    private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData()
    override val loading: LiveData<Boolean> = loadingMutable

    private val saveResultMutable: MutableLiveData<Event2<Boolean>> = MutableLiveData()
    override val saveResult: LiveData<Event2<Boolean>> = saveResultMutable

    private val cancelResultMutable: MutableLiveData<Event2<Boolean>> = MutableLiveData()
    override val cancelResult: LiveData<Event2<Boolean>> = cancelResultMutable

    private val birthDateMutable: MutableLiveData<Date> = MutableLiveData()
    override val birthDate: LiveData<Date> = birthDateMutable

    private val ageStatusMutable: MutableLiveData<LineDirection?> = MutableLiveData()
    override val ageStatus: LiveData<LineDirection?> = ageStatusMutable

    /**
     * saveSubscription reads step when its coroutine runs, so the value held at that moment is the
     * one saved.
     */
    override var step: OnboardingStep = OnboardingStep.SETUP
    override var paymentMode: LanlaLinType = LanlaLinType.SMARTPHONE

    override val isCardPayment: Boolean
        get() = paymentMode == LanlaLinType.CARD

    override fun setBirthDate(date: Date) {
        // Uses value rather than postValue, so this must be called on the main thread, and the
        // date is visible at once to loadUserAgeStatus.
        this.birthDateMutable.value = date
    }

    /**
     * Added to each launched coroutine's context, so those coroutines become children of this job
     * rather than of the passed scope's job, and a failure in one does not cancel the others.
     */
    private val scope = SupervisorJob()
    override fun notifySubscriptionDelivered() {
        subscriptionDeliveredUseCase.markSubscriptionDone()
    }

    override fun saveSubscription(viewModelScope: CoroutineScope) {
        // Posted before launching so the indicator shows while the coroutine is dispatched; both
        // result branches reset it to false.
        loadingMutable.postValue(true)
        viewModelScope.launch(dispatcherProvider.io + scope) {
            when (val resource: Result<Unit> = saveLanlaLinStep(step.subscriptionStep)) {
                is Result.Success -> {
                    loadingMutable.postValue(false)
                    // Event2 wraps the outcome so an observer can react to it once; true means
                    // saved, and false means the use case returned an error.
                    saveResultMutable.postValue(Event2(true))
                }

                is Result.Error -> {
                    loadingMutable.postValue(false)
                    saveResultMutable.postValue(Event2(false))
                }
            }
        }
    }

    override fun cancelSubscription(viewModelScope: CoroutineScope) {
        loadingMutable.postValue(true)
        viewModelScope.launch(dispatcherProvider.io + scope) {
            when (val resource: Result<Unit> = cancelLanlaLin()) {
                is Result.Success -> {
                    loadingMutable.postValue(false)
                    cancelResultMutable.postValue(Event2(true))
                }

                is Result.Error -> {
                    loadingMutable.postValue(false)
                    cancelResultMutable.postValue(Event2(false))
                }
            }
        }
    }

    override suspend fun loadUserAgeStatus(birthDateOverride: Date?) {
        // falls back to the date of the first contract when no date has been set
        val contractDate = birthDateMutable.value ?: getWelsaRenUseCase(forcedToUpdate = false)
            .first().dataOrNull()?.getOrNull()?.firstOrNull()?.scheduledActivationDate

        // When neither a stored date nor a first contract activation date exists, nothing is
        // posted and ageStatus keeps its previous value.
        contractDate?.let {
            // The chosen date goes in as the age reference date; the birth date itself comes from
            // birthDateOverride or the user.
            ageStatusMutable.postValue(checkUserAgeUseCase(birthDateOverride, it))
        }
    }
}
