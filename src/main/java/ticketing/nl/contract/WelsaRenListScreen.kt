/*
 * Renders a scrollable screen whose content depends on a WelsaRenListState: a contract card for
 * each entry in Data, a two-button error popup for Error, or a centred spinner for Loading. The
 * header item is emitted first in every state. SingleContract draws one card and only reports a
 * tap through its callback. The caller owns the state and reacts to the contract id, retry and
 * back callbacks, so this code holds no state of its own.
 */
package ticketing.nl.contract

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.resources4.IconIds
import androidx.compose.material3.CircularProgressIndicator as StyledProgressIndicator
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.GradientBackground as ScreenBackground
import design.compose.common.AppCard
import app.ticketing.popup.TwoButtonsPopup

@Composable
internal fun WelsaRenListScreen(
    state: WelsaRenListState,
    onClickContract: (Int) -> Unit,
    retry: () -> Unit,
    modifier: Modifier = Modifier,
    navigateBack: () -> Unit,
) = Box {
    // Drawn first inside the Box, so the LazyColumn paints on top of this background.
    ScreenBackground()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header item sits outside the when, so it stays at the top whether the list is
        // loading, failed or holds data.
        item("header") {
            // The LazyItemScope is passed through so the header content can be laid out as a list
            // item.
            WelsaRenListSingletons.itemContent(this)
        }
        when (state) {
            is WelsaRenListState.Data -> state.contracts.forEach { welsaRen ->
                item(welsaRen.id) {
                    SingleContract(
                        contract = welsaRen,
                        onClick = { onClickContract(welsaRen.id) },
                    )
                }
            }

            WelsaRenListState.Error -> item("Error") {
                TwoButtonsPopup(
                    onPrimaryClick = { retry() },
                    primaryButtonLabelRes = ResourceIds2.retry,
                    onSecondaryClick = navigateBack,
                    secondaryButtonLabelRes = ResourceIds2.back,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(resolveSpacing(SpacingTokens.spacingSm)),
                    topDrawableRes = DrawableIds.drawableSlot90,
                    titleRes = StringIds2.errorTitle,
                    messageRes = StringIds2.errorMessage,
                )
            }

            WelsaRenListState.Loading -> item("loading") {
                // A lazy item gets unbounded height, so fillMaxSize here only fills the width. The
                // spinner is therefore centred horizontally within its own height rather than
                // within the screen.
                Box(modifier = Modifier.fillMaxSize()) {
                    StyledProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@Composable
internal fun SingleContract(
    contract: WelsaRenSimplified,
    onClick: () -> Unit,
) = AppCard(
    modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(resolveSpacing(SpacingTokens.spacingSm))
        .clickable(onClick = onClick),
) {
    // A narrow status-coloured bar is placed to the left of the text column.
    Row {
        // Vertical bar coloured after the contract status
        Spacer(
            modifier = Modifier
                .width(6.dp)
                .fillMaxHeight()
                .background(colorResource(contract.contractStatus.statusTextRes())),
        )
        Column(
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            Row(
                Modifier.padding(top = resolveSpacing(SpacingTokens.spacingMd)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(DrawableIds.drawableSlot7),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(ResourceIds2.contractTitle),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            Text(
                text = stringResource(ResourceIds2.contractNumber, contract.id),
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                style = MaterialTheme.typography.bodySmall,
            )
            // The card-number line is left out entirely when the contract has no cardId, so the
            // card gets shorter.
            contract.cardId?.let {
                Text(
                    text = stringResource(ResourceIds2.cardNumber, it),
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = resolveSpacing(SpacingTokens.spacingSm),
                        bottom = resolveSpacing(SpacingTokens.spacingMd),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The status icon and the label next to it are both derived from the same contract
                // status.
                Image(
                    painter = painterResource(contract.contractStatus.statusColorRes()),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Text(
                    text = stringResource(contract.contractStatus.statusLabelRes()),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                    style = MaterialTheme.typography.labelSmall,
                )
                // The weighted spacer takes up the remaining width, which pushes the chevron to
                // the right edge of the card.
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(IconIds.chevronRight),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}
