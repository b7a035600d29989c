/*
 * Builds an environment-specific redirect URL for the current user and publishes it, with a
 * loading flag, through LiveData. initUrl collects the user flow and, on each emission, reads the
 * configured server address from preferences and maps it to a base URL. It then appends the
 * encoded email and either a code support or the external card id. Error handling and session
 * behaviour are delegated to the injected objects.
 */
package obbeza.redirect

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.Event
import app.mobility.support.SupportType
import app.nfc.support.SdkErrorHandler
import app.repository.contract.StateSource
import app.util.nullIfBlank
import environment.R as EnvironmentR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nfc.ugapdomain.usecases.CardIdUseCase
import ticketing.R as TicketingR

class ObbezaRedirectViewModel(
    private val preferences: SharedPreferences,
    private val getUser: StateSource,
    private val getContract: CardIdUseCase,
    private val delegate: WatchCompanionSession,
    errorDelegate: SdkErrorHandler
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {

    /**
     * Wrapped in Event so observers can tell each published URL apart.
     */
    private val mutableUrl = MutableLiveData<Event<String>>()
    val url: LiveData<Event<String>> get() = mutableUrl

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading

    private var userPresent: Boolean = false

    // The first query parameter has to follow a '?', not a '&'
    private fun sanitizeUrl(url: String): String{
        return url.replace("/&", "/?")
    }

    /**
     * Falls back to the default address resource when the preference key is absent.
     */
    private fun readAddress(prefs: SharedPreferences, context: Context): String? {
        return prefs.getString("KEY_ADDRESS_IP_CUSTOM_2", context.getString(EnvironmentR.string.addr_default))
    }

    fun initUrl(useCard: Boolean, context: Context) {
        @Suppress("NAME_SHADOWING")
        val context = context.applicationContext
        getUser()
            .onEach { user ->
                mutableLoading.postValue(true)
                setUserPresent(user != null)
                val address = readAddress(preferences, context)
                // Prod maps to the prod URL, recette and dev both map to the test URL, and any
                // other address, including a custom one, maps to the internal URL.
                val urlVal = when {
                    address == context.getString(EnvironmentR.string.addr_prod) -> context.getString(TicketingR.string.url_prod)
                    address == context.getString(EnvironmentR.string.addr_recette) -> context.getString(TicketingR.string.url_test)
                    address == context.getString(EnvironmentR.string.addr_dev) -> context.getString(TicketingR.string.url_test)
                    else -> context.getString(TicketingR.string.url_internal)
                }
                var vestlaUrl = urlVal + "&email=${user?.email?.let { Uri.encode(it, "@") }}"
                if (!useCard) {
                    vestlaUrl += "&support=code&support_id=null"
                    mutableUrl.postValue(Event(sanitizeUrl(vestlaUrl)))
                    mutableLoading.postValue(false)
                } else {
                    // A blank card id becomes null, so no URL is posted and only loading is
                    // cleared.
                    val cardId = getContract.getCardId(SupportType.EXTERNAL_CARD, tag).nullIfBlank()
                    cardId?.let {
                        vestlaUrl += "&support=card&support_id=$it"
                        mutableUrl.postValue(Event(sanitizeUrl(vestlaUrl)))
                        mutableLoading.postValue(false)
                    } ?: mutableLoading.postValue(false)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Overrides the retry inherited through SdkErrorHandler.
     */
    override fun retry(){
        // Intentionally empty
    }

    fun setUserPresent(value: Boolean) {
        userPresent = value
    }

    fun getUserPresent(): Boolean {
        return userPresent
    }
}
