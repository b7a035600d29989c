package sav.dysval.refund

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import commerce.refund.RefundableProductData
import commerce.refund.formatTransportContractId
import designsystem.CaptionSection
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import illustrations.R as IllustrationsR
import infocard.savInfoCard
import kotlinx.collections.immutable.ImmutableList
import app.passes.common.PassesCardError
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.refund.ui2.RefundState
import app.refund.ui2.RefundState.Data as Content
import app.refund.ui2.RefundState.Data.RefundableProductItem
import app.refund.ui2.RefundState.Error as ErrorState
import app.refund.ui2.RefundState.Loading as LoadingState
import app.refund.ui2.RefundState.NoContract as NoContractState
import app.refund.ui2.RefundState.NoEligibleContract as NoEligibleContractState

private fun handleRefundError(
    state: RefundState,
    onProductRefund: (RefundableProductData) -> Unit,
    isNoEligibleContractShown: MutableState<Boolean>,
) {
    // This cast throws unless the state is Content. It is only reached from the refund button
    // inside the Content branch. With no selected contract, the hint is shown and no refund is
    // started.
    val selectedContract = (state as Content).selectedContract
    if (selectedContract == null) isNoEligibleContractShown.value = true
    else onProductRefund(selectedContract)
}


@Composable
private fun RefundContent(
    state: RefundState,
    onItemSelected: (Int) -> Unit,
    isNoEligibleContractShown: MutableState<Boolean>
) {
    // This cast is only safe because it is called from the Content branch. An empty item list
    // renders nothing, and no hint can appear.
    val content = state as Content
    if (content.items.isNotEmpty()) {
        // Picking an item clears the hint before the index is forwarded, so the error disappears
        // as soon as the user makes a choice.
        ProductToRefund(
            items = content.items,
            selectedArticleId = content.selectedContract?.formatTransportContractId(),
            showHint = isNoEligibleContractShown.value
        ) { id -> isNoEligibleContractShown.value = false; onItemSelected(id) }
    }
}

@Composable
fun ProductToRefund(
    items: ImmutableList<RefundableProductItem>,
    selectedArticleId: String?,
    showHint: Boolean = false,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(horizontal = resolveSpacing(SpacingTokens.lg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With exactly one item, index 0 is selected when this enters composition, and the
        // instruction text is left out. The effect key never changes, so it does not run again
        // while it stays composed.
        Text(
            stringResource(R.string.sav_dysval_refund_products_title),
            style = MaterialTheme.typography.bodyLarge
        )
        // A single product is selected right away.
        if (items.size == 1) LaunchedEffect(true) { onItemSelected(0) }
        else Text(
            stringResource(R.string.sav_dysval_refund_select_product),
            style = MaterialTheme.typography.bodyMedium
        )
        // A row counts as selected when its articleId equals the formatted transport contract id
        // of the selected contract. The callback gets the row's position in the items list, not an
        // id.
        items.forEachIndexed { index, product ->
            val isSelected = product.articleId == selectedArticleId
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        role = Role.Button,
                        onClick = { onItemSelected(index) }
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio's own click is null because the whole row handles selection. This
                // avoids a second click target for the same choice.
                RadioButton(
                    selected = isSelected,
                    onClick = null
                )
                Text(
                    product.titleOffer,
                    modifier = Modifier
                        .padding(start = resolveSpacing(SpacingTokens.sm))
                        .padding(vertical = resolveSpacing(SpacingTokens.sm)),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        // The polite live region makes screen readers announce the hint when it appears, without
        // interrupting current speech.
        if (showHint)
            Text(
                stringResource(R.string.sav_dysval_refund_no_product_selected),
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
    }
}

/**
 * Vertical scrolling is added for every state except LoadingState, so the loading caption is laid
 * out without a scroll container.
 */
@Composable
fun SavDysvalRefundScreen(
    state: RefundState,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit = {},
    onProductRefund: (RefundableProductData) -> Unit = {},
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) = IdfmBackground(
    modifier = modifier
        .animateContentSize()
        .fillMaxSize()
        .then(if (state is LoadingState) Modifier else Modifier.verticalScroll(rememberScrollState()))
) {
    RefundScreenContent(
        isDark,
        state,
        onAction,
        onDismiss,
        onItemSelected,
        onProductRefund
    )
}

@Composable
private fun RefundScreenContent(
    isDark: Boolean,
    state: RefundState,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
    onItemSelected: (Int) -> Unit,
    onProductRefund: (RefundableProductData) -> Unit
) {
    // The dark or light background is shared by all three info cards. The error and loading states
    // ignore it.
    val background =
        if (isDark) R.drawable.sav_dysval_info_noeligible_dark else R.drawable.sav_dysval_info_noeligible_light
    when (state) {
        is ErrorState -> PassesCardError(
            isDark = isDark,
            isNoNetwork = state.isNoNetwork,
            onAction = onAction,
            actionLabel = R.string.sav_dysval_refund_error_action,
            onDismiss = onDismiss
        )

        LoadingState -> CaptionSection()

        NoContractState -> savInfoCard(
            title = stringResource(R.string.sav_dysval_refund_title),
            background = background,
            illustration = IllustrationsR.drawable.sav_dysval_info_nocontract,
            subtitle = if (isDark) stringResource(R.string.sav_dysval_no_contract_subtitle_dark)
            else stringResource(R.string.sav_dysval_no_contract_subtitle_light),
            message = if (isDark) stringResource(R.string.sav_dysval_no_contract_message_dark)
            else stringResource((R.string.sav_dysval_no_contract_message_light))
        )

        // Unlike the no-contract card, this one has no message. Only the subtitle depends on the
        // theme.
        NoEligibleContractState -> savInfoCard(
            title = stringResource(R.string.sav_dysval_refund_title),
            background = background,
            illustration = IllustrationsR.drawable.sav_dysval_info_nocontract,
            subtitle = if (isDark) stringResource(R.string.sav_dysval_no_eligible_contract_subtitle_dark)
            else stringResource((R.string.sav_dysval_no_eligible_contract_subtitle_light))
        )

        is Content -> {
            // This is remembered inside the Content branch only. Leaving Content and coming back
            // resets the hint to hidden.
            val isNoEligibleContractShown = remember { mutableStateOf(false) }
            savInfoCard(
                title = stringResource(R.string.sav_dysval_refund_title),
                background = background,
                illustration = IllustrationsR.drawable.sav_dysval_info_nocontract,
                subtitle = stringResource(R.string.sav_dysval_refund_subtitle),
                message = stringResource(R.string.sav_dysval_refund_message),
                buttonText = stringResource(R.string.sav_dysval_refund_button),
                onButtonClick = { handleRefundError(state, onProductRefund, isNoEligibleContractShown) }
            ) {
                RefundContent(
                    state,
                    onItemSelected,
                    isNoEligibleContractShown
                )
            }
        }
    }
}
