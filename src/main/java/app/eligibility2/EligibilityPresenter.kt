/*
 * Sends a device identifier and OS version to the remote eligibility check and passes the outcome
 * to an attached Listener. A caller attaches a listener first and then calls checkEligibility. The
 * request runs through the scheduler transformer taken from the provider, and its subscription is
 * held in a composite until the stream ends. A success hands the response straight on. An error
 * passes the throwable's message and a failure value built by the backend error mapper.
 */
package app.eligibility2

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityRequest
import errors.BackendErrorMapper
import app.network7.ApiClientProvider
import disposables.CompositeDisposable
import scheduling.SchedulerTransformer

class EligibilityPresenter {

    private val disposables = CompositeDisposable()
    private val service: SchedulerTransformer = ApiClientProvider.getRxThreadManager()
    /**
     * This is public and settable, so attachListener and direct assignment both work. It is read
     * when a result arrives, so the most recent assignment is the one that receives it.
     */
    lateinit var listener: Listener


    fun checkEligibility(
        deviceIdentifier: String,
        osVersion: String) {

        val requestModel = ExternalCardCheckEligibilityRequest(
            deviceIdentifier,
            osVersion)

        // The listener must be attached before a result arrives; otherwise the lateinit access
        // throws. Every failure is reported with EntryPointCallback.BLACK_LISTED as the cause, whatever the
        // throwable. doFinally clears the composite once the call succeeds or fails.
        EligibilityApi.getApi().checkeligility(
            requestModel)
            .compose(service.schedulerTransformer())
            .doFinally { disposeOnFinally() }
            .subscribe(
                { eligibilityResponse  -> listener.onSuccess(eligibilityResponse )   },
                { throwable -> listener.onError(throwable.message,
                        BackendErrorMapper.mapThrowable(throwable), EntryPointCallback.BLACK_LISTED)   }
            ).let {
                disposables.add(it)
            }
    }


    private fun disposeOnFinally() {
        disposables.clear()
    }



    /**
     * The caller gets either the parsed response or, on failure, a nullable message, the mapped
     * failure and a cause.
     */
    interface Listener {
        fun onSuccess(message: ExternalCardCheckEligibilityResponse)
        fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback)
    }


    fun attachListener(listener: Listener){
        this.listener = listener
    }
}
