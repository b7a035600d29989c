/*
 * Logs in with a username and password through an Rx call and reports either the response or a
 * mapped backend error to a view. Callers attach a LoginView first, then call login2. The request
 * runs on the schedulers supplied by the shared thread manager, and its subscription is held in a
 * composite until the stream ends.
 */
package app.login

import app.auth.model.LoginResponse
import app.network7.ApiClientProvider
import app.proxy.ProxyApiProvider
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import errors.BackendErrorMapper
import disposables.CompositeDisposable
import scheduling.SchedulerTransformer

class LoginPresenter {

    interface LoginView {
        fun showLoginSuccess(message: LoginResponse)
        fun loginError(message: String?, failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.UNKNOWN)
    }

    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if a result arrives before
     * attachListener was called.
     */
    lateinit var listener: LoginView
    private val disposables = CompositeDisposable()
    private var scheduler: SchedulerTransformer = ApiClientProvider.getRxThreadManager()

    fun attachListener(listener: LoginView) {
        this.listener = listener
    }

    fun login2(username: String, password: String) {
        disposables.add(
            ProxyApiProvider.api.login(username, password)
                .compose(scheduler.schedulerTransformer())
                .doFinally {
                    // Runs after success or error and disposes every subscription held so far.
                    disposables.clear()
                }
                .subscribe({ response ->
                    listener.showLoginSuccess(response)
                }, { t ->
                    listener.loginError(t.message, BackendErrorMapper.mapError(t))
                })
        )
    }
}
