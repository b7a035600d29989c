package app.services.contracts

import com.calberio.core.utilities.result.Result
import java.io.File

/**
 * Repository for managing subscription contract operations.
 */
interface SubscriptionContractRepository {
    /**
     * Seals the contract of a subscription.
     *
     * @param subscriptionId The subscription whose contract is sealed
     */
    suspend fun sealContract(subscriptionId: String): Result<Unit>

    /**
     * @param subscriptionId The subscription
     */
    suspend fun getSubscriptionReceipt(subscriptionId: String): Result<Unit>


    /**
     * Associates a payment mean to a subscription
     *
     * @param subscriptionId The subscription to update
     * @param soldeNixId The payment mean id
     */
    suspend fun updateSoldeNix(subscriptionId: String, soldeNixId: String): Result<Unit>

    /**
    *
    * @param subscriptionId The subscription to add a payment to
    * @param paymentId The payment id
    * @param soldeNixName The name of the payment mean
    * @param attachmentDate The attachment date
    */
    suspend fun addSubscriptionPayment(
        subscriptionId: Int,
        paymentId: Int,
        soldeNixName: String,
        attachmentDate: String?
    ): Result<Unit>

    /**
     * Download a subscription document
     *
     * @param subscriptionId The subscription to download
     * @param saveLocation The directory to save the file
     * @param fileName The name of the file
     * @return Result containing the downloaded file
     */
    suspend fun downloadSubscriptionFile(
        subscriptionId: String,
        saveLocation: File,
        fileName: String
    ): Result<File>

}
