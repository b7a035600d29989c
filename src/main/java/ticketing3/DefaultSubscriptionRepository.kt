package ticketing3

import app.core.result.toErrorResult
import app.core.result.toResult
import app.services.contracts.SubscriptionContractRepository
import app.subscription.LinkSoldeNixToSubscriptionRequest
import app.subscription.RequestConsent
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.SubscriptionService
import nfc.reader.EventLogger
import java.io.File

/**
 * Wraps each SubscriptionService call the same way: create an info event, call the service, turn
 * the response or any thrown error into a Result, then save that Result against the event before
 * returning it.
 */
class DefaultSubscriptionRepository(
    private val subscriptionService: SubscriptionService,
    private val logger: EventLogger
): SubscriptionContractRepository {


    /**
     * Despite its name, this signs the subscription contract, always sending RequestConsent(true).
     */
    override suspend fun getSubscriptionReceipt(subscriptionId: String): Result<Unit> {
        val event = logger.createInfoEvent("SIGN_CONTRACT","Sign contract $subscriptionId")
        val result = try {
            val request = subscriptionService.signSubscriptionContractAsync(
                subscriptionId,
                requestConsent = RequestConsent(true)
            )
            // A successful response with no body still counts as success and yields Unit.
            if (!request.isSuccessful) request.toErrorResult()
            else Result.Success(request.body() ?: Unit)
        } catch (error: Throwable) {
            // Catching Throwable means network or parsing failures come back as Result.Error
            // instead of propagating, so the event below is still saved.
            Result.Error(error)
        }
        // Saved after the try block so that success, error response and exception all reach the
        // log.
        logger.saveResult(event, result)
        return result
    }

    /**
     * Calls unscheduleAttachment, so the soldeNix attachment is unscheduled rather than replaced.
     */
    override suspend fun updateSoldeNix(subscriptionId: String, soldeNixId: String): Result<Unit> {
        val event = logger.createInfoEvent("UNSCHEDULE_ATTACHMENT","nl unschedule payment mean attachment $soldeNixId")
        val result = try {
            val request = subscriptionService.unscheduleAttachment(subscriptionId, soldeNixId)
            if(!request.isSuccessful) request.toErrorResult()
            else Result.Success(request.body() ?: Unit)
        } catch (error: Throwable) {
            Result.Error(error)
        }
        logger.saveResult(event, result)
        return result
    }

    override suspend fun downloadSubscriptionFile(
        subscriptionId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {

        val event = logger.createInfoEvent("DOWNLOAD_CONTRACT","Download contract $subscriptionId")
        val result: Result<File> = try {
            val request = subscriptionService.downloadContractAsync(subscriptionId)
            if(request.isSuccessful) {
                // The whole response body is read into memory; a missing body gives
                // Result.Error(NoDataException()) instead of an empty file.
                val file = request.body()
                    ?.bytes()
                    ?.let {
                        // The path is built by joining saveLocation and fileName with "/", so
                        // fileName may hold subfolders, which must already exist.
                        val file = File("${saveLocation}/${fileName}")
                        // writeBytes replaces any existing file at that path; a write failure is
                        // caught below and returned as Result.Error.
                        file.writeBytes(it)
                        Result.Success(file)
                    }
                    ?:Result.Error(NoDataException())
                file
            }else request.toErrorResult()
        } catch (error: Throwable) {
            Result.Error(error)
        }

        logger.saveResult(event, result)
        return result
    }

    override suspend fun addSubscriptionPayment(
        subscriptionId: Int,
        paymentId: Int,
        soldeNixName: String,
        attachmentDate: String?
    ): Result<Unit> {
        val event = logger.createInfoEvent("LINK_PAYMENT_TO_SUBSCRIPTION","Linking payment mean $paymentId to subscription $subscriptionId")
        return try {
            // Unlike the other methods, the response is mapped by toResult rather than an explicit
            // isSuccessful check.
            val request = subscriptionService.linkSoldeNixToSubscription(subscriptionId, LinkSoldeNixToSubscriptionRequest(paymentId, soldeNixName, attachmentDate=attachmentDate))
            request.toResult()
        }catch (error: Throwable){
            Result.Error(error)
        }.also { result->
            logger.saveResult(event, result)
        }
    }

    /**
     * Follows the same success, empty-body and error mapping as the signing call.
     */
    override suspend fun sealContract(subscriptionId: String): Result<Unit> {
        val event = logger.createInfoEvent("SEAL_CONTRACT", "Seal contract $subscriptionId")
        return try {
            val request = subscriptionService.sealContract(subscriptionId)
            if(!request.isSuccessful) request.toErrorResult()
            else Result.Success(request.body() ?: Unit)
        }catch (error:Throwable){
            Result.Error(error)
        }.also { result->
            logger.saveResult(event, result)
        }
    }
}
