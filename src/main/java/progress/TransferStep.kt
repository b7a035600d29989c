package progress

/**
 * The steps of the two NA transfer flows shown by LordaVoTransferFragment: LordaVoStep moves the
 * NA contract from the pass to the phone, RematNaStep moves it back. Each value carries its place
 * in the flow's header (stepIndex counts from 1; fraction is 1f only on the last step).
 */
sealed interface TransferStep : ProgressStep
