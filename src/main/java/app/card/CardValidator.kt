/*
 * Asks the backend to validate a Calypso card session, optionally with a SAV code, and passes the
 * resulting operation details or an error to a registered listener. Both methods build the same
 * session request from the card id in base ten, the APDU responses, the operation id and the
 * configured ceb value. They differ only in the validate overload they call. Every failure is
 * reported with the mapped entry point and BACKEND_COMMUNICATION_ERROR as the cause, and the end
 * of any validation clears the whole composite.
 */
package app.card

import android.os.RemoteException
import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import app.schedule.OperationDetailsRequest
import calypso.reader.model.ApduClientResponse
import calypso.reader.model.CalypsoSessionRequest
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import errors.BackendErrorMapper
import java.io.IOException
import java.math.BigInteger
import scheduling.SchedulerTransformer
import com.cysafen.sdk.ugap.configure.model.Config

class CardValidator {

    /**
     * onValidated receives the operation details returned by a successful validation, from either
     * validate method.
     */
    interface CardValidationListener {
        @Throws(RemoteException::class, IOException::class)
        fun onValidated(message: OperationDetailsRequest)

        @Throws(IOException::class)
        fun validateError(message: String?, failure: EntryPoint, cause: EntryPointCallback)
    }

    /**
     * Must be registered before a response arrives, or the callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CardValidationListener

    // Holds the subscriptions of the pending requests
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var schedulers: SchedulerTransformer = ApiClientProvider.getRxThreadManager()

    fun registerListener(listener: CardValidationListener) {
        this.listener = listener
    }

    fun validate(
        target: String,
        cardId: BigInteger,
        APDUClientResponses: List<ApduClientResponse>,
        operationId: String
    ) {
        val asnString = cardId.toString()
        val ceb = Config.get(Config.ConfigName.ceb)

        val calypsoSessionRequest =
            CalypsoSessionRequest(asnString, APDUClientResponses, operationId, ceb)

        disposables.add(
            ProxyHttpClient.get().validate(target, calypsoSessionRequest)
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposeValidate() }
                .subscribe(
                    { listener.onValidated(it) },
                    {
                        listener.validateError(
                            it.message, BackendErrorMapper.mapError(it),
                            EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                )
        )
    }

    fun validateWithSavCode(
        target: String,
        cardId: BigInteger,
        APDUClientResponses: List<ApduClientResponse>,
        operationId: String,
        savCode: String?
    ) {
        val asnString = cardId.toString()
        val ceb = Config.get(Config.ConfigName.ceb)

        val calypsoSessionRequest =
            CalypsoSessionRequest(asnString, APDUClientResponses, operationId, ceb)

        // savCode!! throws NullPointerException in the caller when savCode is null, so in that
        // case no request is sent and no listener callback runs.
        disposables.add(
            ProxyHttpClient.get()
                .validate(target, savCode!!, calypsoSessionRequest)
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposeValidateSav() }
                .subscribe(
                    { listener.onValidated(it) },
                    {
                        listener.validateError(
                            it.message, BackendErrorMapper.mapError(it),
                            EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                )
        )
    }

    private fun disposeValidate() {
        // clear disposes every subscription still in the composite and keeps it usable. As a
        // result, the end of one validation also cancels any other validation still pending on
        // this instance.
        disposables.clear()
    }

    private fun disposeValidateSav() {
        disposables.clear()
    }
}
