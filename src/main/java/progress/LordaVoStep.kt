package progress

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import ticketing.R

/**
 * The demat flow: the NA contract goes from the pass to the phone. Declared in the order the flow
 * runs; the header groups them in four steps (pass, account, contracts, transfer).
 */
@Parcelize
enum class LordaVoStep(
    override val stepIndex: Int,
    @StringRes override val description: Int,
    override val fraction: Float = 0f,
) : TransferStep {
    SCAN_PASS_TO_CHECK_PENDING(1, R.string.card_reader_title_pass_transfer),
    SCAN_PASS_TO_LOAD_PENDING(1, R.string.card_reader_title_pass_transfer),
    CHECK_DEMAT_INSTALLED(1, R.string.card_reader_title_pass_transfer),
    INSTALL_DEMAT(1, R.string.card_reader_title_pass_transfer),
    CHECK_USER_CONNECTED(2, R.string.transfer_step_account),
    ASK_TO_CONNECT(2, R.string.transfer_step_account),
    CHECK_SUPPORT_ATTACHED_TO_ACCOUNT(2, R.string.transfer_step_account),
    CHECK_REQUIRED_USER_INFORMATIONS(2, R.string.transfer_step_account),
    CHECK_DEMAT_PENDING(3, R.string.contracts_demat_title),
    CHECK_DEMAT_CONTRACTS(3, R.string.contracts_demat_title),
    CHECK_TRANSFER_ELIGIBILITY(3, R.string.contracts_demat_title),
    SCAN_PASS_TO_DEACTIVATE_NA(4, R.string.transfer_in_progress_title),
    DEACTIVATE_NA_IN_PASS(4, R.string.transfer_in_progress_title),
    TRANSFERT_NA_TO_TEL(4, R.string.transfer_in_progress_title),
    CONFIRMATION(4, R.string.transferSuccessTitle, 1f),
    RETRANSFERT_NA_TO_PASS(4, R.string.transfer_in_progress_title);

    override val totalSteps: Int get() = 4
}
