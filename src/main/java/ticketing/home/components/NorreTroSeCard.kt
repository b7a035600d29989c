/*
 * Renders the home-screen card for the SE support, picking one of several card bodies from the
 * sealed SeState and reporting every user action upward as a NorreTroClickEvent through a single
 * onAction callback. NorreTroSeCard is the only public entry point: it switches on the state and
 * hands the callback to private composables, which never change state themselves. The result
 * states (Loading, Error, Data) share one card whose footer SeContent switches again on the
 * result. In Data, the selectedSupport, contracts and isExpired fields decide which rows appear
 * and whether the card ends in a reconnect banner or a buy button.
 */
package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import banner.BannerType
import banner.InfoBanner
import app.ui.button.PrimaryButton
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCard
import kotlinx.coroutines.delay
import app.mobility.support.SupportType
import theme.Dimens
import theme.dimen
import ticketing.R
import app.ticketing.state.NorreTroStates.SeState
import ui.VerticalSpacer
import app.textstyles.toAnnotatedString
import core.R as CoreR
import icons.R as IconsR
import illustrations.R as IllustrationsR

/**
 * Tarjeta de la home para el soporte SE (Secure Element).
 * Muestra un contenido distinto según el estado del SE y notifica las acciones al padre.
 */
@Composable
fun NorreTroSeCard(
    seState: SeState,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    // Each branch maps one state to one card and fixes which events that card can emit, so adding
    // a SeState subtype means choosing its card and events here.
    when (seState) {
        is SeState.JalneTec -> SeJalneTec(modifier) {
            onAction(NorreTroClickEvent.CHOOSE_VIRTUAL_CARD)
        }
        is SeState.Incompatible -> SeIncompatible(modifier, onAction)
        is SeState.NotInitialized -> SeNotInit(modifier, onAction)
        is SeState.SeResultState -> CardOffers(seState, modifier, onAction)
        // Same card as JalneTec; only the action sent on click differs.
        SeState.MigrateHceToJalneTec -> SeJalneTec(modifier) {
            onAction(NorreTroClickEvent.MIGRATE_HCE_TO_GOOGLE_WALLET)
        }
    }
}

@Composable
private fun SeJalneTec(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only onClick is passed and there is no footer, so the whole card is the single action.
    HomeTicketingCard(
        titleRes = R.string.ticketing_home_se_card_title,
        subtitleRes = R.string.ticketing_home_se_card_subtitle,
        illustration = { Illustration() },
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
private fun Illustration(
    modifier: Modifier = Modifier,
    isError: Boolean = false
) {
    Box(modifier) {
        // The image is decorative (null description) and pinned to the bottom-end corner, so when
        // the Box is sized larger by the caller's modifier the image stays in that corner; isError
        // only swaps the drawable.
        Image(
            painter = painterResource(
                if (isError) R.drawable.ticketing_home_se_card_error else R.drawable.ticketing_home_se_card
            ),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}

@Composable
private fun SeIncompatible(
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    // No onClick and hasAction = false, so the only event this card can send is
    // INCOMPATIBLE_MORE_INFO from the footer.
    HomeTicketingCard(
        titleRes = R.string.ticketing_home_se_card_title,
        subtitleRes = R.string.ticketing_home_se_card_subtitle,
        illustration = { Illustration() },
        modifier = modifier,
        hasAction = false,
        footer = {
            IncompatibleContent(
                false,
                onMoreInfo = { onAction(NorreTroClickEvent.INCOMPATIBLE_MORE_INFO) }
            )
        }
    )
}

@Composable
private fun SeNotInit(
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    // Tapping the card is the only action and always sends INIT_SE.
    HomeTicketingCard(
        titleRes = R.string.ticketing_home_se_card_title,
        subtitleRes = R.string.ticketing_home_se_card_subtitle,
        illustration = { Illustration() },
        modifier = modifier,
        onClick = { onAction(NorreTroClickEvent.INIT_SE) }
    )
}

@Composable
private fun CardOffers(
    seState: SeState.SeResultState,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    // The card itself is not clickable here; every event for result states comes from the footer
    // built by SeContent.
    HomeTicketingCard(
        titleRes = R.string.ticketing_home_se_card_title,
        subtitleRes = R.string.ticketing_home_se_card_subtitle,
        illustration = {
            // Only Data can carry an error (expired contracts). Loading and Error keep the normal
            // illustration.
            val isError = remember(seState) {
                (seState as? SeState.Data)?.isExpired == true
            }
            // Only the result states cap the illustration at 130×140 dp. The other cards use the
            // image at its own size.
            Illustration(Modifier.sizeIn(maxWidth = 130.dp, maxHeight = 140.dp), isError)
        },
        modifier = modifier,
        hasAction = false,
        footer = { SeContent(seState, onAction = onAction) }
    )
}

@Composable
private fun SeContent(
    seState: SeState.SeResultState,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit
) {
    // Divider and body are stacked in one Column so the divider sits between the card header and
    // whichever result body follows.
    Column(modifier) {
        // El separador se oculta solo si hay error y no hay contratos
        val showDivider = remember(seState) {
            (seState as? SeState.Data)?.let { !it.isExpired || it.contracts.isNotEmpty() }
        }
        // showDivider is null for Loading and Error, so the divider shows in those states. It is
        // hidden only for Data with expired contracts and an empty contract list,
        // where the banner follows directly.
        if (showDivider ?: true) {
            // Padding is horizontal only, so the divider is inset from the card edges without
            // adding vertical space.
            Divider(Modifier.padding(horizontal = dimen(Dimens.spacing)))
        }
        when (seState) {
            // Error and Loading get padding from here, while the Data branch passes no modifier
            // because SeDataLoaded pads its own rows.
            SeState.Error -> SeErrorLoadContracts(
                Modifier.padding(dimen(Dimens.spacing)),
                onAction
            )
            SeState.Loading -> SeLoadingContracts(
                Modifier.padding(dimen(Dimens.spacing))
            )
            is SeState.Data -> SeDataLoaded(seState, onAction = onAction)
        }
    }
}

@Composable
private fun SeDataLoaded(
    seState: SeState.Data,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    Column(modifier) {
        // A null selectedSupport drops the whole support row, including its change action.
        val supportType = seState.selectedSupport
        if (supportType != null) {
            VerticalSpacer(dimen(Dimens.spacing))
            // The row carries the button role and a click handler on the row itself, so the label
            // and the change text form one target that sends CHANGE_SELECTED_SUPPORT.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimen(Dimens.spacing))
                    .semantics { role = Role.Button }
                    .clickable { onAction(NorreTroClickEvent.CHANGE_SELECTED_SUPPORT) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // EXTERNAL_CARD maps to no label, so the format argument falls back to an empty
                // string rather than the text null.
                val supportLabel = supportType.toLabelRes()?.let { stringResource(it) }
                // The formatted string is parsed as HTML in compact mode and then converted to an
                // AnnotatedString so its inline styling survives in a Compose Text.
                val supportText = HtmlCompat.fromHtml(
                    stringResource(R.string.ticketing_home_se_support, supportLabel ?: ""),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                Text(
                    text = supportText.toAnnotatedString(),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )
                Text(
                    text = stringResource(CoreR.string.change),
                    color = MaterialTheme.colors.secondary
                )
            }
        }

        // Contracts are shown collapsed with header and status but without details, since the card
        // is only a summary.
        if (seState.contracts.isNotEmpty()) {
            VerticalSpacer(dimen(Dimens.spacing))
            ContractList(
                seState.contracts,
                Modifier,
                isInCard = true,
                contentPadding = dimen(Dimens.listSpacing),
                showHeader = true,
                showDetails = false,
                showStatus = true,
                expanded = false
            )
        } else {
            // Anuncio de accesibilidad cuando no hay contratos
            val view = LocalView.current
            val noContractsMessage = stringResource(R.string.ticketing_home_se_no_contracts_announcement)
            // Keyed on the contract list, the announcement runs once when an empty list first
            // appears or when a different list arrives, not on every recomposition.
            LaunchedEffect(seState.contracts) {
                view.announceForAccessibility(noContractsMessage)
            }
        }

        // Expired data replaces the buy button with a reconnect banner. Example: isExpired = true
        // with contracts = [] gives no divider, no list and no spacer, so the banner comes right
        // after the header; with two contracts the spacer separates list and banner.
        if (seState.isExpired) {
            if (seState.contracts.isNotEmpty()) {
                VerticalSpacer(dimen(Dimens.spacing))
            }
            InfoBanner(
                stringResource(R.string.ticketing_home_se_reconnect_message),
                BannerType.ERROR,
                showIcon = true,
                icon = IllustrationsR.drawable.ic_reconnect,
                actionText = stringResource(R.string.ticketing_home_se_reconnect_action),
                onActionClick = { onAction(NorreTroClickEvent.RECONNECT_SUPPORT) }
            )
        } else {
            val buyTicketDescription = stringResource(R.string.ticketing_home_se_buy_ticket_description)
            // clearAndSetSemantics drops the button's own text semantics, so the role must be set
            // again and the spoken label comes only from buyTicketDescription.
            PrimaryButton(
                stringResource(R.string.ticketing_home_se_buy_ticket),
                Modifier
                    .padding(dimen(Dimens.spacing))
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = buyTicketDescription
                    },
                onClick = { onAction(NorreTroClickEvent.BUY_TICKET) }
            )
        }
    }
}

@Composable
private fun SeErrorLoadContracts(
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {}
) {
    // The requester is remembered so the same instance stays attached to the Column across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // The Column is made focusable so the whole error block, message and retry, can take focus as
    // one unit.
    Column(
        modifier = modifier
            .focusRequester(focusRequester)
            .focusable(),
        verticalArrangement = Arrangement.spacedBy(dimen(Dimens.spacing))
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(IconsR.drawable.ic_error),
                contentDescription = null,
                tint = MaterialTheme.colors.secondary
            )
            Text(
                text = stringResource(R.string.ticketing_home_se_contracts_error),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2
            )
        }
        // Zero padding lets the full-width retry button line up with the message above instead of
        // adding its own inset.
        TextButton(
            onClick = { onAction(NorreTroClickEvent.RETRY_LOAD_CONTRACT) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(text = stringResource(R.string.ticketing_home_se_retry))
        }
    }

    // Se espera un poco antes de mover el foco para que el contenido ya esté compuesto
    LaunchedEffect(Unit) {
        // If the error block leaves composition before the delay ends, the effect is cancelled and
        // focus is never requested.
        delay(100L)
        // Keyed on Unit, this runs once each time the error block enters composition, not on
        // recompositions.
        focusRequester.requestFocus()
    }
}

@Composable
private fun SeLoadingContracts(modifier: Modifier = Modifier) {
    // Focus goes to the loading text itself rather than the Column, so it is the loading message
    // that gets announced.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimen(Dimens.spacing))
    ) {
        Text(
            text = stringResource(R.string.ticketing_home_se_contracts_loading),
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusable(),
            style = MaterialTheme.typography.button.copy(fontStyle = FontStyle.Italic)
        )
        // The buy button is shown disabled with no click handler, so BUY_TICKET cannot be sent
        // until the contracts have loaded.
        PrimaryButton(stringResource(R.string.ticketing_home_se_buy_ticket), enabled = false)
    }

    // Se espera un poco antes de mover el foco para que el contenido ya esté compuesto
    LaunchedEffect(Unit) {
        // As with the error block, leaving composition during the delay cancels the focus request.
        delay(100L)
        focusRequester.requestFocus()
    }
}

/**
 * Used as an expression body, this when must cover every SupportType, so a new enum value fails to
 * compile until it gets a label or null here.
 */
private fun SupportType.toLabelRes(): Int? = when (this) {
    // Null means no label; the support row still shows, with an empty label argument.
    SupportType.EXTERNAL_CARD -> null
    SupportType.SIM -> R.string.ticketing_home_se_support_sim
    SupportType.ESE -> R.string.ticketing_home_se_support_ese
    SupportType.HCE -> R.string.ticketing_home_se_support_hce
    SupportType.REMOTE_ESE -> R.string.ticketing_home_se_support_remote_ese
}
