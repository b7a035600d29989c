/*
 * Loads the mobility account tied to the current connect id and exposes it through LiveData for a
 * form screen. Field validation is delegated to the injected validator. At creation it fetches the
 * id and then collects the subscription status stream. Loading is set to true on loading emissions
 * and false on every other emission. Successful data goes to result, and failed results and stream
 * errors go to error. Each success also keeps an editable copy of the number and address in
 * selection.
 */
package nl.melberio

import account.mobility.MobilityAccount
import account.mobility.UpdatableMobilityAccount
import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.form.validation.FormFieldValidator
import app.services.contracts.SubscriptionRepository
import app.util.onEachData
import app.util.onEachNotLoading
import app.util.onError
import app.util.onLoading
import com.calberio.core.utilities.result.Result as AppResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest

internal class NlMobilityAccountViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val inputValidation: FormFieldValidator,
    private val sdkTagManager: FeedbackTracker,
) : ViewModel(), FormFieldValidator by inputValidation {

    /**
     * Null until the first successful emission, after which it holds the latest account's mobile
     * number and postal address.
     */
    private var selection: UpdatableMobilityAccount? = null

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableEnabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = mutableEnabled

    private val mutableResult = MutableLiveData<MobilityAccount>()
    val result: LiveData<MobilityAccount> = mutableResult

    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = mutableError

    private val mutableListResult = MutableLiveData<Event2<List<Any>>>()
    val listResult: LiveData<Event2<List<Any>>> = mutableListResult

    private val mutableUnitResult = MutableLiveData<Event2<Unit>>()
    val unitResult: LiveData<Event2<Unit>> = mutableUnitResult

    init {
        viewModelScope.launch {
            // Without a connect id the coroutine ends here, so loading, result and error never
            // receive a value.
            val connectId = connectIdProvider.fetchId() ?: return@launch

            // Passing false as the refresh flag lets cached data answer without forcing a fresh
            // fetch. Collection runs in viewModelScope, so it stops when the view model is
            // cleared.
            subscriptionRepository.observeSubscriptionStatus()
                .stream(StoreReadRequest.cached(connectId, false))
                .onLoading { mutableLoading.value = true }
                .onEachData { result ->
                    when (result) {
                        is AppResult.Success -> {
                            val mobilityAccount = result.data
                            // Selection is replaced before result is posted, so observers of
                            // result see matching selection data.
                            selection = UpdatableMobilityAccount(
                                mobilityAccount.mobileNumber,
                                mobilityAccount.postalAddress
                            )
                            mutableResult.value = mobilityAccount
                        }
                        is AppResult.Error -> mutableError.value = result.exception
                    }
                }
                .onEachNotLoading { mutableLoading.value = false }
                .onError { mutableError.value = Exception(it.errorMessageOrNull()) }
                .launchIn(this)
        }
    }
}
