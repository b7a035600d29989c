package nl.dortazo

import androidx.lifecycle.LiveData
import app.core.result.Event2
import contract.nl.LanlaLinType
import java.util.Date
import kotlinx.coroutines.CoroutineScope

interface LanlaLinDelegate {

    /**
     * saveSubscription persists this step, so set it before saving.
     */
    var step: OnboardingStep
    var paymentMode: LanlaLinType

    val isCardPayment: Boolean
    val loading: LiveData<Boolean>
    val saveResult: LiveData<Event2<Boolean>>
    val cancelResult: LiveData<Event2<Boolean>>

    val birthDate: LiveData<Date>
    val ageStatus: LiveData<LineDirection?>

    fun setBirthDate(date: Date)
    fun notifySubscriptionDelivered()
    /**
     * The outcome is published on saveResult and loading rather than returned.
     */
    fun saveSubscription(viewModelScope: CoroutineScope)
    fun cancelSubscription(viewModelScope: CoroutineScope)

    /**
     * load the age status from user birthday date
     * @param birthDateOverride used instead of the user's birth date when set
     * */
    suspend fun loadUserAgeStatus(birthDateOverride: Date? = null)
}
