/*
 * Drives the begin step of a subscription: checkEligibility starts a chain that checks
 * eligibility, then checks the device or card link state, attaches the device when that state is
 * unknown, and finally loads the validity date range into contractDates. Failures along the chain
 * end as a BeginError on cardError. A cohabitation or full-card failure first loads the contracts
 * to show into eligibleDates. Once dates are known, initLanlaLin starts the subscription and
 * signals subscriptionResult. Work on the computation dispatcher posts to LiveData, while work on
 * the main thread sets values directly.
 */
package app.nl.begin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.calypso.Contract2
import card.CardLinkStatus
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.dortazo.nl.CheckSubscriptionEligibilityUseCase
import app.ticketing.error.ApiException2
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.CohabitationException
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import contract.nl.ContractException
import contract.nl.LanlaLinType
import contract.nl.TargetMediaType
import domain.AttachCurrentDeviceUseCase
import coroutine.multiresult.buildMultipleResult
import java.util.Date
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.GetAttachedAccountStateUseCase
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import app.mobility.route.NlRoute
import nl.dorronia.DelegatingLanlaLinState
import nl.dorronia.InitLanlaLinUseCase

/**
 * Members such as paymentMode, step, tag, pendingRequest, birthDate, setBirthDate,
 * loadUserAgeStatus and saveSubscription are reached through the LanlaLinDelegate and
 * WatchCompanionSession objects passed in, so their state lives in those objects rather than in
 * this view model.
 */
class NlBeginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val delegate: LanlaLinDelegate,
    val sdkTagManager: FeedbackTracker,
    private val getContractsUseCase: GetSupportUseCase,
    private val getExternalCardContracts: GetExternalCardContractsUseCase,
    private val checkSubscriptionEligiblity: CheckSubscriptionEligibilityUseCase,
    private val initSubscription: InitLanlaLinUseCase,
    private val getEligibleDatesUseCase: DelegatingLanlaLinState,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getAttachedAccountState: GetAttachedAccountStateUseCase,
    private val attachDeviceUseCase: AttachCurrentDeviceUseCase,
    private val initDelegate: WatchCompanionSession,
) : ViewModel(), LanlaLinDelegate by delegate, WatchCompanionSession by initDelegate {

    /**
     * Read once from saved state; a missing value stays null, and every use compares it with true,
     * so null behaves as false.
     */
    private val resumeSubscription: Boolean? = savedStateHandle.get("resumeSubscription")
    private var attached = false

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading2: LiveData<Boolean> = loadingMutable

    private val contractDatesMutable = MutableLiveData<Pair<Date, Date>>()
    val contractDates: LiveData<Pair<Date, Date>> = contractDatesMutable

    private val subscriptionResultMutable = MutableLiveData<Event2<Unit>>()
    val subscriptionResult: LiveData<Event2<Unit>> = subscriptionResultMutable

    private val cardErrorMutable = MutableLiveData<Event2<BeginError>>()
    val cardError: LiveData<Event2<BeginError>> = cardErrorMutable

    private val eligibleDatesMutable = MutableLiveData<Event2<List<Contract2>>>()
    val eligibleDates: LiveData<Event2<List<Contract2>>> = eligibleDatesMutable

    init {
        // Without a "subscriptionType" argument the flow defaults to smartphone mode, and the user
        // age status is loaded off the main thread as soon as the view model is created.
        val type = savedStateHandle.get<LanlaLinType>("subscriptionType")

        // default value
        paymentMode = type ?: LanlaLinType.SMARTPHONE
        viewModelScope.launch(dispatcherProvider.computation) {
            loadUserAgeStatus()
        }
    }

    fun getDelegate() = delegate

    /** The ticketing route the begin screen runs under; null until the screen sets it. */
    var subscriptionType: NlRoute? = null

    /** Records [step] as the subscription's current step and saves it on the server. */
    fun saveBankData(step: OnboardingStep) {
        this.step = step
        saveSubscription(viewModelScope)
    }

    fun attachDevice() {
        // Reached from checkDeviceLink when the card state is unknown; a successful attach
        // continues to getEligibleDates, and any failure maps to the default error.
        viewModelScope.buildMultipleResult<Unit> {
            setRequestBlock {
                attachDeviceUseCase.attachDevice(attached)
            }
            setSuccessBlock {
                getEligibleDates()
            }
            setErrorHandler {
                cardErrorMutable.value = Event2(BeginError.DEFAULT)
            }
        }
    }

    fun checkDeviceLink() {
        // The second argument is true only in card mode. LINKED_CARD goes straight to loading
        // dates, NOT_LINKED_CARD reports PHONE_ALREADY_ACTIVE, and UNKNOWN_CARD tries attachDevice
        // before loading dates.
        viewModelScope.buildMultipleResult<CardLinkStatus> {
            setRequestBlock {
                getAttachedAccountState.loadAccountState(attached, paymentMode == LanlaLinType.CARD)
            }
            setSuccessBlock {
                when (it) {
                    CardLinkStatus.LINKED_CARD -> getEligibleDates()
                    CardLinkStatus.NOT_LINKED_CARD -> cardErrorMutable.value =
                        Event2(BeginError.PHONE_ALREADY_ACTIVE)
                    CardLinkStatus.UNKNOWN_CARD -> attachDevice()
                }
            }
            setErrorHandler {
                cardErrorMutable.value = Event2(BeginError.DEFAULT)
            }
        }
    }

    fun checkEligibility() {
        // Loading is switched on here on the main thread before the request runs. A
        // ContractException becomes PHONE_ALREADY_ACTIVE, an ApiException2 becomes
        // NL_ALREADY_ACTIVE, and anything else becomes DEFAULT.
        viewModelScope.launch {
            loadingMutable.value = true
            viewModelScope.buildMultipleResult<Unit> {
                setRequestBlock {
                    checkSubscriptionEligiblity.checkEligibility(resumeSubscription == true)
                }
                setSuccessBlock {
                    checkDeviceLink()
                }
                setErrorHandler {
                    when (it.exception) {
                        is ContractException -> {
                            cardErrorMutable.value = Event2(BeginError.PHONE_ALREADY_ACTIVE)
                        }

                        is ApiException2 -> {
                            cardErrorMutable.value = Event2(BeginError.NL_ALREADY_ACTIVE)
                        }

                        else -> cardErrorMutable.value = Event2(BeginError.DEFAULT)
                    }
                }
            }
        }
    }

    fun getEligibleDates() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // In card mode the external card contracts are read first with the stored tag. That
            // call's result is not inspected here, so only getEligibleDates decides the outcome.
            if (paymentMode == LanlaLinType.CARD) {
                getExternalCardContracts(tag, false)
            }
            when (val result = getEligibleDatesUseCase.getEligibleDates()) {
                is Result.Success -> {
                    val nlEligibleDates = result.data
                    // The pair holds minValidityDate first and maxValidityDate second;
                    // getStartDateOrToday and getStartDate read those two positions.
                    contractDatesMutable.postValue(nlEligibleDates.minValidityDate to
                            nlEligibleDates.maxValidityDate)
                    loadingMutable.postValue(false)
                }

                is Result.Error -> {
                    // A CohabitationException and a CARD_FULL UgapException both lead to the
                    // cohabitation error with the card's contracts; any other UgapException or
                    // other error gives DEFAULT.
                    when (val exception = result.exception) {
                        is CohabitationException -> {
                            readAndPostCohabitationError()
                            return@launch
                        }

                        is UgapException -> {
                            if (exception.failure == FailureCode.CARD_FULL) readAndPostCohabitationError()
                            else cardErrorMutable.postValue(Event2(BeginError.DEFAULT))
                            return@launch
                        }

                        else -> {
                            cardErrorMutable.postValue(Event2(BeginError.DEFAULT))
                        }
                    }
                }
            }
        }
    }

    fun readAndPostCohabitationError() {
        viewModelScope.launch {
            // Runs on the main dispatcher, so values are set directly. The contract list is
            // published before COHABITATION_ERROR, so observers see it first; a failed read still
            // sends the error, with an empty list.
            val result = getContractsUseCase(pendingRequest.type)

            if (result is Result.Success) {
                eligibleDatesMutable.value = Event2(result.data.selectedContracts)
            } else {
                eligibleDatesMutable.value = Event2(emptyList())
            }
            cardErrorMutable.value = Event2(BeginError.COHABITATION_ERROR)
        }
    }

    fun initLanlaLin() {
        // A stored birth date wins. Without one, the earliest valid date is used, and today's date
        // is used if no range has loaded. Loading is set here on the main thread because the work
        // below posts from the computation dispatcher.
        val date = birthDate.value ?: getStartDateOrToday()
        loadingMutable.value = true
        viewModelScope.launch(dispatcherProvider.computation) {
            // Passes the media type that matches paymentMode, the chosen date, and the current
            // date range, which is null if getEligibleDates has not yet succeeded, plus the resume
            // flag.
            val result = initSubscription.invoke(
                if (paymentMode == LanlaLinType.CARD) TargetMediaType.CARD
                else TargetMediaType.SMARTPHONE,
                date,
                contractDatesMutable.value,
                resumeSubscription == true
            )

            // Both branches clear loading; only success emits subscriptionResult.
            if (result is Result.Success) {
                loadingMutable.postValue(false)
                subscriptionResultMutable.postValue(Event2(Unit))
            } else {
                loadingMutable.postValue(false)
                cardErrorMutable.postValue(Event2(BeginError.DEFAULT))
            }
        }

    }

    /**
     * Returns the range's second element, maxValidityDate, or null before dates are loaded.
     */
    fun getStartDate() = contractDatesMutable.value?.second
    /**
     * Returns minValidityDate, falling back to the current time when no range has loaded.
     */
    fun getStartDateOrToday() = contractDatesMutable.value?.first ?: Date()

    /**
     * The chosen date is stored through setBirthDate and reloaded, so initLanlaLin uses it
     * as its date.
     */
    fun onContractStartDateSelected(date: Date) {
        setBirthDate(date)
        viewModelScope.launch(dispatcherProvider.computation) {
            loadUserAgeStatus()
        }
    }
}
