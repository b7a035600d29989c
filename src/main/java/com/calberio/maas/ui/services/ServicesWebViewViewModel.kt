/*
 * Backs a web view that links a provider account. `setInitialUrl` emits the page to load, with an
 * auth header for non-external pages. `sendToken` posts the provider token and branches on the
 * result. Success starts a login update, records success analytics and emits the brand operator.
 * Failure emits `linkStatus` and records failure analytics. Each output is wrapped in `Event2`, so
 * observers can treat it as a one-time event.
 */
package com.calberio.maas.ui.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TypedEvent
import app.core.result.Event2
import app.params.StringParam
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import coroutine.multiresult.task
import app.token.TokenDataSource
import app.token.defaultUserStoreKey as tokenKey
import provider.remote.ProviderRepository
import providers.UpdateProviderLoginUseCase
import org.mobilenativefoundation.store.store5.impl.extensions.get
import user.session.UserSession
import core.option.getOrThrow
import app.token.CachedUser as AuthToken
import app.tracking2.ValueEvent.MSP
import app.tracking2.ValueEvent.MSP_ASSOCIATE_FAILURE
import app.tracking2.ValueEvent.MSP_ASSOCIATE_SUCCESS
import com.calberio.sdktagmanager.events.SolrarenEvents.MAAS_POPUP_ACCOUNT_LINKED_FAILURE
import com.calberio.sdktagmanager.events.SolrarenEvents.MAAS_POPUP_ACCOUNT_LINKED_SUCCESS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServicesWebViewViewModel(
    private val providers: ProviderRepository,
    private val setLoginMadeFor: UpdateProviderLoginUseCase,
    val tagManager: FeedbackTracker,
    private val appNetwork: AppNetworkManager,
    private val tokenRepository: TokenDataSource,
    private val userSession: UserSession
) : ViewModel() {

    /**
     * The first value is the URL and the second is the header value; it is null for external
     * pages.
     */
    private val _initialUrl = MutableLiveData<Event2<Pair<String, String?>>>()
    val initialUrl: LiveData<Event2<Pair<String, String?>>>
        get() = _initialUrl

    private var _brandOperator = MutableLiveData<Event2<AppNetwork.Operator?>>()
    val brandOperator: LiveData<Event2<AppNetwork.Operator?>>
        get() = _brandOperator

    private var _selectedOperator = MutableLiveData<Event2<AppNetwork.Operator?>>()
    val selectedOperator: LiveData<Event2<AppNetwork.Operator?>>
        get() = _selectedOperator

    private var _linkStatus = MutableLiveData<Event2<Boolean>>()
    val linkStatus: LiveData<Event2<Boolean>>
        get() = _linkStatus

    fun getUserSessionToken() = userSession.loadOrCreateId()

    /**
     * A null `verifierCode` is sent as an empty string.
     */
    fun sendToken(providerId: String, token: String, verifierCode: String?) {
        viewModelScope.task {
            setRequestBlock {
                providers.sendProviderToken(providerId, token, verifierCode.orEmpty())
            }

            setSuccessBlock {
                accountLinked(providerId)
            }
            setErrorHandler {
                accountLinkFailed(providerId)
            }
        }
    }

    /**
     * The login update runs as its own task and is not awaited, so tracking and the operator
     * emission happen straight away. An unknown `providerId` emits `Event2(null)`.
     */
    private fun accountLinked(providerId: String) {
        viewModelScope.task {
            setRequestBlock { setLoginMadeFor(providerId) }
        }

        tagManager.track {
            registerLinkedHandlers(providerId, this)
        }

        _brandOperator.value = Event2(appNetwork.getNetwork().brands[providerId])
    }

    /**
     * `true` here signals a failed link; nothing in this class ever emits `false`.
     */
    private fun accountLinkFailed(providerId: String) {
        _linkStatus.value = Event2(true)

        tagManager.track {
            registerFailureHandlers(providerId, this)
        }
    }

    fun selectOperator(providerId: String) {
        _selectedOperator.value = Event2(appNetwork.getNetwork().brands[providerId])
    }

    /**
     * External URLs are emitted synchronously through `value`, with no token read.
     */
    fun setInitialUrl(url: String, isExternal: Boolean) {
        if (isExternal) {
            _initialUrl.value = Event2(Pair(url, null))
        } else {
            // The token is read on the IO dispatcher. `getOrThrow` throws when no token is stored,
            // and then no URL is posted.
            viewModelScope.launch(Dispatchers.IO) {
                val token: AuthToken = tokenRepository.sessionFlow
                    .get(tokenKey())
                    .getOrThrow()

                // `postValue` is used because this runs off the main thread. For example,
                // `tokenType` "Bearer" and `accessToken` "abc" give "Bearer abc".
                _initialUrl.postValue(Event2(Pair(url, "${token.tokenType} ${token.accessToken}")))
            }
        }
    }

    //TAGS

    private fun registerLinkedHandlers(providerId: String, tagger: EventTracker) {
        // The batch event carries the provider id as its MSP tag. The two named events instead
        // append the id to the constant name.
        tagger.trackBatchEvent(MSP_ASSOCIATE_SUCCESS.value) {
            publishLinkedEvent(providerId, this)
        }

        tagger.createSolrarenEvent(MAAS_POPUP_ACCOUNT_LINKED_SUCCESS.value + providerId) { }

        tagger.createMatomoEvent(MAAS_POPUP_ACCOUNT_LINKED_SUCCESS.value + providerId) { }
    }

    /**
     * This replaces any existing tags with the single provider parameter.
     */
    private fun publishLinkedEvent(providerId: String, event: TypedEvent) {
        event.tags = listOf(StringParam(MSP.value, providerId))
    }

    /**
     * This mirrors `registerLinkedHandlers`, using the failure event names instead.
     */
    private fun registerFailureHandlers(providerId: String, tagger: EventTracker) {
        tagger.trackBatchEvent(MSP_ASSOCIATE_FAILURE.value) {
            publishFailureEvent(providerId, this)
        }

        tagger.createSolrarenEvent(MAAS_POPUP_ACCOUNT_LINKED_FAILURE.value + providerId) { }

        tagger.createMatomoEvent(MAAS_POPUP_ACCOUNT_LINKED_FAILURE.value + providerId) { }
    }

    private fun publishFailureEvent(providerId: String, event: TypedEvent) {
        event.tags = listOf(StringParam(MSP.value, providerId))
    }
}
