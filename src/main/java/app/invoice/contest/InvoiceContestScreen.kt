package app.invoice.contest

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.ui.button.primaryButton
import app.ui.button.TertiaryButton as tertiaryButton
import app.ui.component.Background
import design.compose.common.Loader
import app.ui.component.LabelSpinner as labelSpinner
import app.ui.component.labelText
import app.ui.component.labelTextInput as labelTextField
import designsystem.component.Divider as AppDivider
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlinx.collections.immutable.toImmutableList
import sav.ui.SavState

/**
 * Wraps the contest form in a card; field edits reach onValueChange as (field key, value) pairs.
 */
@Composable
fun NlGalmeRoContestForm(
    invoiceRef: String,
    onValueChange: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    onSend: () -> Unit
) {
    AppCard(modifier, content = {
        invoiceContestFormContent(invoiceRef, onValueChange, onSend)
    })
}

@Composable
fun invoiceContestFormContent(
    invoiceRef: String,
    onValueChange: (String, String) -> Unit,
    onSend: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(ResourceIds2.invoice_contest_title),
            modifier = Modifier.padding(
                start = SpacingTokens.spacingLg.resolveSpacing(),
                top = SpacingTokens.spacingLg.resolveSpacing(),
                end = SpacingTokens.spacingLg.resolveSpacing()
            ),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )
        Divider()
        labelText(
            ResourceIds2.invoice_contest_reference_label,
            modifier = Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
            text = invoiceRef,
            enabled = true,
        )
        // True only after a send attempt with no reason chosen; choosing a reason resets it to
        // false.
        val isEmpty = remember { mutableStateOf(false) }
        // Null until the user picks a reason; the spinner offers no way back to null.
        val reason = remember { mutableStateOf<LineDirection?>(null) }
        labelSpinner(
            label = ResourceIds2.invoice_contest_reason_label,
            errorMessage = ResourceIds2.invoice_contest_reason_error,
            items = LineDirection.values().toList().toImmutableList(),
            onChange = { onReasonChanged(onValueChange, reason, isEmpty, it) },
            initialSelected = readReasonState(reason),
            isMandatory = true,
            isEmpty = readFlagState(isEmpty),
        )
        AnimatedVisibility(visible = readReasonState(reason) == LineDirection.TRAJETS) {
        }
        // Re-evaluated on every edit and on send, so the comment error appears and clears as the
        // user types.
        val isEmptyComment = remember { mutableStateOf(false) }
        val comment = remember { mutableStateOf("") }
        labelTextField(
            label = ResourceIds2.invoice_contest_comment_label,
            text = readTextState(comment),
            isError = readErrorState(isEmptyComment),
            mandatoryError = ResourceIds2.invoice_contest_comment_error,
            onChange = { onCommentChanged(onValueChange, comment, isEmptyComment, it) },
        )
        Text(
            stringResource(ResourceIds2.invoice_contest_section_title),
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )
        AppDivider()
        primaryButton(
            text = stringResource(ResourceIds2.invoice_contest_send),
            modifier = Modifier.padding(
                start = SpacingTokens.spacingLg.resolveSpacing(),
                end = SpacingTokens.spacingLg.resolveSpacing(),
                bottom = SpacingTokens.spacingLg.resolveSpacing()
            ),
            onClick = {
                onSendClicked(onSend, reason, isEmpty, comment, isEmptyComment)
            }
        )
    }
}

@Composable
fun NlGalmeRoContestScreen(
    viewModel: InvoiceContestViewModel,
    onClickFaq: () -> Unit,
    invoiceRef: String,
    onValueChange: (String, String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
    handleSavStatus: (SAVStatus) -> Unit,
) {
    // Collected as Compose state so each new SavState emission recomposes this screen.
    val uiState = viewModel.state.collectAsState()
    Box(modifier = modifier) {
        Background()
        when {
            // Loading takes precedence over a pending status. The form is left out of composition
            // in both cases, so its remembered field values are lost when it leaves.
            readUiState(uiState).loading -> Loader()
            // Runs on every recomposition while the status stays non-null.
            readUiState(uiState).status != null -> handleSavStatus(readUiState(uiState).status!!)
            else -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().imePadding().verticalScroll(rememberScrollState())
                        .padding(SpacingTokens.spacingSm.resolveSpacing())
                        .padding(bottom = SpacingTokens.spacingLg.resolveSpacing())
                ) {
                    NlGalmeRoContestForm(invoiceRef, onValueChange, onSend = onSend)
                    tertiaryButton(
                        text = stringResource(ResourceIds2.invoice_contest_faq),
                        modifier = Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
                        underlined = true,
                        centered = true,
                        onClick = onClickFaq
                    )
                }
            }
        }
    }
}

private fun readFlagState(state: State<Boolean>): Boolean = state.value
private fun readTextState(state: State<String>): String = state.value
private fun writeTextState(state: MutableState<String>, value: String) { state.value = value }
private fun onCommentChanged(
    commitCallback: (String, String) -> Unit,
    commentState: MutableState<String>,
    commentErrorFlag: MutableState<Boolean>,
    value: String
) {
    // The parent gets the raw value, blank included, before local state changes; validation only
    // gates onSend.
    commitCallback(SavApiKey.USER_COMMENT.param, value)
    writeTextState(commentState, value)
    // Stores true when the value is blank, which readErrorState then reports as the comment error.
    writeHasComment(commentErrorFlag, value.isBlank())
}

// Flags a missing reason or blank comment and only sends when both are filled in.
private fun onSendClicked(
    onSend : () -> Unit,
    reasonState: MutableState<LineDirection?>,
    reasonErrorFlag: MutableState<Boolean>,
    commentState: MutableState<String>,
    commentErrorFlag: MutableState<Boolean>,
) {
    // Both flags are written before the check so the reason and comment errors show together
    // rather than one at a time.
    writeFlagState(reasonErrorFlag, readReasonState(reasonState) == null)
    writeHasComment(commentErrorFlag, readTextState(commentState).isBlank())
    if (!readErrorState(commentErrorFlag) && !readFlagState(reasonErrorFlag)) {
        onSend()
    }
}

private fun writeFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readReasonState(state: State<LineDirection?>): LineDirection? {
    return state.value
}

private fun writeReasonState(state: MutableState<LineDirection?>, value: LineDirection?) {
    state.value = value
}

private fun onReasonChanged(
    commitCallback: (String, String) -> Unit,
    reasonState: MutableState<LineDirection?>,
    reasonErrorFlag: MutableState<Boolean>,
    value: LineDirection
) {
    writeReasonState(reasonState, value)
    // The parent receives the display label, not the enum name: MONTANT_GLOBAL is sent as "Montant
    // global".
    commitCallback(SavApiKey.BILL_DISPUTE_REASON.param, value.toLabel())
    // Any selection is non-null, so the reason error can be cleared here without checking.
    writeFlagState(reasonErrorFlag, false)
}
private fun readErrorState(state: State<Boolean>): Boolean = state.value
private fun writeHasComment(state: MutableState<Boolean>, hasComment: Boolean) {
    state.value = hasComment
}
private fun readUiState(state: State<SavState>): SavState = state.value
