package app.lordavo.transfer

/**
 * What a back press in the transfer flow leads to: nothing asked yet, the remat cancel question,
 * a refusal (remat or demat), or leaving.
 */
enum class BackPressState {
    NOT_ASKED,
    REMAT_ASK,
    REMAT_NOT_ALLOWED_TO_LEAVE,
    NOT_ALLOWED_TO_LEAVE,
    ALLOWED_TO_LEAVE,
}
