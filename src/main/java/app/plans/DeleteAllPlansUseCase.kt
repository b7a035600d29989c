package app.plans

/**
 * Deletes every network plan kept on the device.
 */
interface DeleteAllPlansUseCase {
    suspend operator fun invoke()
}
