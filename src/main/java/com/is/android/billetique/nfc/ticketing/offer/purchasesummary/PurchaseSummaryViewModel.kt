/*
 * Backs a purchase summary form: it tracks the user's email with validity and emptiness flags, a
 * terms checkbox with a warning flag, and records a pending write operation for the chosen offer.
 * Email flags are refreshed by a property callback registered at construction, while isFormValid
 * recomputes both flags on demand. One-shot results go out as Event-wrapped LiveData so each is
 * handled once. Card status and buying behaviour are delegated to InitStatusDelegate and
 * BuyingOfferDelegate through Kotlin interface delegation.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.isAValidEmail
import com.`is`.android.billetique.nfc.common.extensions.resourceName
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.operations.WriteOperation
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayIntervalItem
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseSummaryViewModel(userRepository: AuthenticationRepository,
                               private val getCardId: GetCardIdUseCase,
                               private val delegate: InitStatusDelegate,
                               private val buyingDelegate: BuyingOfferDelegate,
                               val sdkTagManager: SDKTagManager) :
    ViewModel(),
    InitStatusDelegate by delegate,
    BuyingOfferDelegate by buyingDelegate {

  var emailValid: ObservableBoolean = ObservableBoolean(true)
  /**
   * Seeded from the current user at construction, so a missing user or a null email starts as
   * true.
   */
  private val _emailIsEmpty: MutableLiveData<Boolean> = MutableLiveData(userRepository.getCurrentUser().value?.email.isNullOrEmpty())
  val emailIsEmpty: LiveData<Boolean> get() = _emailIsEmpty
  /**
   * Checking the box clears the warning at once; unchecking does not raise it, only isFormValid
   * does.
   */
  var cguChecked = false
    set(value) {
      field = value
      if (value) cguWarning.set(false)
    }
  var cguWarning: ObservableBoolean = ObservableBoolean(false)
  private val _operationRegistered: MutableLiveData<Event<Unit>> = MutableLiveData()

  private var formattedOffer: FormattedOffer? = null

  val operationRegistered: LiveData<Event<Unit>> get() = _operationRegistered
  val email: ObservableField<String> = ObservableField(userRepository.getCurrentUser().value?.email)
  private val _isPvOffer: MutableLiveData<Event<PasseContractDayIntervalItem>> = MutableLiveData()
  val isPvOffer: LiveData<Event<PasseContractDayIntervalItem>> = _isPvOffer


  init {
    email.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // A null email counts as invalid through the == true comparison, while a whitespace-only
        // email is reported as empty by the next line.
        emailValid.set(email.get()?.isAValidEmail() == true)
        _emailIsEmpty.value = email.get().isNullOrBlank()

      }
    })
  }

  fun isFormValid(): Boolean {
    // Both flags are set before returning so the view shows every warning at once; a valid email
    // with the box unchecked sets cguWarning true and returns false.
    cguWarning.set(!cguChecked)
    emailValid.set(email.get()?.isAValidEmail() == true)
    return emailValid.get() && cguChecked
  }

  fun saveOperation(offer: FormattedOffer?) {
    // A null offer does nothing and posts no event.
    offer ?: return

    viewModelScope.launch(Dispatchers.IO) {
      val cardNumber = getCardId(selectedSupport.type, null)
      val operation = WriteOperation(
          operationId = "",
          cardNumber = cardNumber,
          support = supportName,
          target = "",
          offer = offer,
          buyedWithWatch = false
      )

      savePendingOperation(operation)
      // postValue is used because this runs on an IO thread, and the event fires only after
      // savePendingOperation returns.
      _operationRegistered.postValue(Event(Unit))
    }
  }

  fun setOffer(offer: FormattedOffer) {
    formattedOffer = offer
    // Only an UNTIL_DATE offer with no end date emits isPvOffer; one with an end date, or any
    // other mode, emits nothing.
    when (offer.displayMode) {
      ContractType.UNTIL_DATE -> {
        if (offer.endDate == null) {
          _isPvOffer.postValue(Event(
              PasseContractDayIntervalItem(
                  offerName = offer.label,
                  resource = offer.offer.resources.resourceName(),
                  zoneLabel = offer.zone?.zoneLabel,
                  selectedMaxValidated = null,
                  selectedPrice = null
              )
          ))
        }
      }
      else                    -> {}
    }
  }
}
