/*
 * Builds an offer web URL for the redirect screen and publishes it through LiveData, together with
 * a loading flag. initUrl collects the user flow. For each emission it picks a base URL from the
 * stored server address, appends the encoded email, and then adds either a code support or a card
 * support that carries the external card id. The work runs on the IO dispatcher inside
 * viewModelScope, so results are posted rather than set. Other status members come from the
 * delegate.
 */
package com.`is`.android.billetique.nfc.ticketing.obbeza.redirect

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import app.util.nullIfBlank as setNullIfBlank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ObbezaRedirectViewModel(
    private val preferences : SharedPreferences,
    private val getUser: GetUserUseCase,
    private val getContract: GetCardIdUseCase,
    private val delegate: InitStatusDelegate
) : BaseViewModel(),
    InitStatusDelegate by delegate {

    private val _url = MutableLiveData<Event<String>>()
    val url : LiveData<Event<String>> = _url

    private val _loading = MutableLiveData<Boolean>()
    val loading : LiveData<Boolean> = _loading

    /**
     * Updated on every user emission: true when the emitted user is non-null.
     */
    var isUserConnected: Boolean = false

    override fun retry() {
    }

    fun initUrl(isPass : Boolean, context : Context) {
        @Suppress("NAME_SHADOWING")
        val context = context.applicationContext
        getUser()
            .onEach {
                _loading.postValue(true)
                isUserConnected = it != null

                // The stored address is compared with the default address strings. QA and preprod
                // share one URL, and any other value, such as a custom address, falls to the prod
                // URL.
                val shortUrl = when (getServerAddress(preferences, context)) {
                    context.getString(com.calberio.repository.core.R.string.server_address_default_dev) -> {
                        context.getString(R.string.obbeza_offer_dev_url)
                    }
                    context.getString(com.calberio.repository.core.R.string.server_address_default_qa),
                    context.getString(com.calberio.repository.core.R.string.server_address_default_preprod) -> {
                        context.getString(R.string.obbeza_offer_qa_url)
                    }
                    else -> {
                        context.getString(R.string.obbeza_offer_prod_url)
                    }
                }

                val longUrl =
                    shortUrl + "&email=" + it?.email?.let { email -> Uri.encode(email, "@") }

                // Without a pass, the code support is sent with the literal support_id=null.
                if (!isPass) {
                    _url.postValue(
                        Event(
                            formatUrl(
                                "$longUrl&support=code&support_id=null"
                            )
                        )
                    )
                    _loading.postValue(false)
                } else {
                    // With a pass, the card id is looked up for the last tag. A null or blank id
                    // posts no URL and only clears loading.
                    getContract
                        .invoke(
                            TicketingSupportType.EXTERNAL_CARD,
                            getLastTag()
                        )
                        .setNullIfBlank()
                        ?.let { externalCardId ->
                            _url.postValue(Event(formatUrl("$longUrl&support=card&support_id=$externalCardId")))
                            _loading.postValue(false)
                        } ?: _loading.postValue(false)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Reads the custom address under a fixed key and falls back to the initial server address
     * resource.
     */
    private fun getServerAddress(
        preferences : SharedPreferences,
        context : Context
    ) =
        preferences.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(com.calberio.repository.core.R.string.server_address_initial)
        )

    private fun formatUrl(
        text : String
    ) : String {
        return text.replace("/&", "/?")
    }
}
