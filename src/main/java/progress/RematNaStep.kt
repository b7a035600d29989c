package progress

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import ticketing.R

/**
 * The remat flow: the NA contract goes from the phone back to the pass. Declared in the order the
 * flow runs; the header groups them in four steps (account, pass, deactivation, loading).
 */
@Parcelize
enum class RematNaStep(
    override val stepIndex: Int,
    @StringRes override val description: Int,
    override val fraction: Float = 0f,
) : TransferStep {
    CHECK_USER_CONNECTED(1, R.string.transfer_step_account),
    ASK_TO_CONNECT(1, R.string.transfer_step_account),
    CHECK_SUPPORT_ATTACHED_TO_ACCOUNT(1, R.string.transfer_step_account),
    CHECK_DEMAT_PENDING(2, R.string.card_reader_title_pass_transfer),
    SCAN_PASS_TO_CHECK_PENDING(2, R.string.card_reader_title_pass_transfer),
    CHECK_TRANSFER_ELIGIBILITY(2, R.string.card_reader_title_pass_transfer),
    DEACTIVATE_NA_IN_DEMAT(3, R.string.deactivation_in_progress_title),
    SCAN_PASS_TO_LOAD_CONTRACT(4, R.string.transfer_in_progress_title),
    LOAD_CONTRACT_IN_PASS(4, R.string.transfer_in_progress_title),
    CONFIRMATION(4, R.string.remat_success_title, 1f),
    FINISH(4, R.string.remat_success_title, 1f);

    override val totalSteps: Int get() = 4
}
