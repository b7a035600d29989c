/*
 * Renders a certificate-download form whose whole look comes from a DownloadCertificateState, and
 * sends user choices back through callbacks instead of changing any state itself.
 * DownloadCertificateScreen chooses between an error card and the form. FormCard lays out the
 * period-type radios, the date spinners and the action button, and CertificateType draws one radio
 * row. Data flows one way: the caller passes the state and the selectable months and years, and
 * each tap becomes an onPeriodSelected, onRetry, onUriSelected or onBack call. Nothing on screen
 * changes until the caller turns that call into a new state. While loading, the form is dimmed and
 * every input is disabled.
 */
package downloadcertificate.components

import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import message.compose.MessageView as InlineMessage
import app.resources3.R
import app.util.capitalizeFirst
import app.util.formatWithPattern
import spinner.Spinner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.passes.common.PassesCardError
import design.compose.common.AppCard as IdfmCard
import app.certificate.DownloadCertificateState
import app.ui.button.PrimaryButton
import compose.card.CardInfo
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.LoadingStateView
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.util.Date
import app.resources4.R as ButtonR
import design.compose.common.R as DesignR
import app.resources6.R as CommonR

/**
 * Composable to display the form to download a certificate
 * with all possible states
 *  @see DownloadCertificateState
 */
@Composable
fun DownloadCertificateScreen(
    availableMonths: ImmutableList<Date>,
    availableYears: ImmutableList<Date>,
    state: DownloadCertificateState,
    modifier: Modifier = Modifier,
    onPeriodSelected: (DownloadCertificateState.Period) -> Unit = {},
    onRetry: () -> Unit = {},
    onUriSelected: (Uri) -> Unit = {},
    onBack: () -> Unit = {},
) {
    // The background fills the screen and scrolls vertically, so the form stays reachable on short
    // screens or with large fonts.
    IdfmBackground(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // An error replaces the whole form, so no period choice is shown while the request has
        // failed; every other certificate state keeps the form visible.
        when (state.certificateState) {
            is DownloadCertificateState.CertificateState.Error -> {
                // The error card offers retry through onRetry and leaves through onBack, and
                // isNoNetwork lets it show a connectivity message.
                PassesCardError(
                    modifier = Modifier.padding(SpacingTokens.small.resolveSpacing()),
                    checkConnectivity = state.certificateState.isNoNetwork,
                    onSecondaryClick = onRetry,
                    secondaryLabel = CommonR.string.lblRetry,
                    onPrimaryClick = onBack,
                )
            }

            else -> {
                Column(
                    modifier = Modifier.padding(SpacingTokens.large.resolveSpacing()),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
                ) {
                    // The comparison is to false rather than a plain negation, so this notice
                    // shows only when permission is known to be missing, not while hasPermission
                    // is still unset.
                    if (state.hasPermission == false) {
                        CardInfo(
                            body = stringResource(R.string.msgPermissionRequired),
                            iconRes = R.drawable.icInfo,
                        )
                    }

                    FormCard(
                        availableMonths = availableMonths,
                        availableYears = availableYears,
                        state = state,
                        onPeriodSelected = onPeriodSelected,
                        onRetry = onRetry,
                        onUriSelected = onUriSelected
                    )
                }
                // The loading view comes after the column so it is drawn on top, and
                // matchParentSize makes it cover the form area while a request runs.
                if (state.certificateState is DownloadCertificateState.CertificateState.Loading) {
                    LoadingStateView(
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
        }
    }
}

/**
 * Builds the card that holds the period choice, the date pickers and the request or download
 * button, deriving every enabled and selected flag from state.
 */
@Composable
private fun FormCard(
    availableMonths: ImmutableList<Date>,
    availableYears: ImmutableList<Date>,
    state: DownloadCertificateState,
    modifier: Modifier = Modifier,
    onPeriodSelected: (DownloadCertificateState.Period) -> Unit = {},
    onRetry: () -> Unit = {},
    onUriSelected: (Uri) -> Unit = {},
) {
    // Keyed on certificateState, so the flag is recomputed only when that state object changes and
    // not on every recomposition.
    val loading = remember(state.certificateState) {
        state.certificateState is DownloadCertificateState.CertificateState.Loading
    }

    IdfmCard(
        modifier = modifier,
        content = {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .alpha(if (loading) 0.4f else 1f)
            ) {
                // Merging descendants makes accessibility services read the icon and title as one
                // item; the icon has no description because the title already names the card.
                Row(
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .padding(
                            horizontal = SpacingTokens.medium.resolveSpacing(),
                            vertical = SpacingTokens.small.resolveSpacing()
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.icCertificate),
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary,
                    )
                    Text(
                        text = stringResource(R.string.lblCertificateTitle),
                        modifier = Modifier.padding(start = SpacingTokens.small.resolveSpacing()),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
                Divider()
                Text(
                    text = stringResource(R.string.lblCertificateInfoPeriod),
                    modifier = Modifier
                        .padding(
                            top = SpacingTokens.medium.resolveSpacing(),
                            bottom = SpacingTokens.small.resolveSpacing()
                        )
                        .padding(horizontal = SpacingTokens.medium.resolveSpacing()),
                    style = MaterialTheme.typography.body2,
                )
                // Each option fires only when the period type actually changes, so tapping the
                // option already selected keeps the dates chosen so far.
                CertificateType(
                    text = stringResource(R.string.lblCertificateTypeSingle),
                    selected = state.selectedPeriod is DownloadCertificateState.Period.Monthly,
                    enabled = !loading,
                    onClick = {
                        if (state.selectedPeriod !is DownloadCertificateState.Period.Monthly) {
                            // A new Monthly built with its default arguments, so switching types
                            // starts the monthly choice fresh.
                            onPeriodSelected(DownloadCertificateState.Period.Monthly())
                        }
                    }
                )

                CertificateType(
                    text = stringResource(R.string.lblCertificateTypeAnnual),
                    selected = state.selectedPeriod is DownloadCertificateState.Period.Annual,
                    enabled = !loading,
                    onClick = {
                        if (state.selectedPeriod !is DownloadCertificateState.Period.Annual) {
                            onPeriodSelected(DownloadCertificateState.Period.Annual())
                        }
                    }
                )
                Divider(modifier = Modifier.padding(horizontal = SpacingTokens.medium.resolveSpacing()))
                Text(
                    text = stringResource(R.string.lblCertificateSelectPeriod),
                    modifier = Modifier
                        .padding(top = SpacingTokens.medium.resolveSpacing())
                        .padding(horizontal = SpacingTokens.medium.resolveSpacing()),
                    style = MaterialTheme.typography.body2,
                )
                // Only the pickers for the selected period type are shown: one year spinner for
                // Annual, and start and end spinners for Monthly.
                when (val ps = state.selectedPeriod) {
                    is DownloadCertificateState.Period.Annual -> {
                        // Items are mapped from the full availableYears list, so the tapped index
                        // points straight back into it. For example, with years 2022 and 2023,
                        // picking index 1 sends Annual with the 2023 date. The selected value is
                        // passed as the same formatted label as the items, so both must use
                        // formatYear.
                        Spinner(
                            items = availableYears.map { it.formatYear() }.toImmutableList(),
                            selected = ps.year?.formatYear(),
                            onItemSelected = { _, index ->
                                onPeriodSelected(
                                    DownloadCertificateState.Period.Annual(availableYears[index])
                                )
                            },
                            modifier = Modifier.padding(horizontal = SpacingTokens.small.resolveSpacing()),
                            icon = DesignR.drawable.icChevronDown,
                            enabled = !loading,
                            label = stringResource(R.string.lblCertificateSelectPeriodHint),
                        )
                        Divider(modifier = Modifier.padding(horizontal = SpacingTokens.extraLarge.resolveSpacing()))
                    }

                    is DownloadCertificateState.Period.Monthly -> {
                        // Start choices are limited to months on or before the chosen end date, or
                        // all months when no end date is set. Date is Comparable, so <= compares
                        // instants.
                        val availablePickStart =
                            availableMonths.filter { ps.endDate == null || it <= ps.endDate }
                        Spinner(
                            items = availablePickStart.map { it.formatMonthYear() }.toImmutableList(),
                            selected = ps.startDate?.formatMonthYear(),
                            onItemSelected = { _, index ->
                                onPeriodSelected(
                                    ps.copy(startDate = availableMonths[index])
                                )
                            },
                            modifier = Modifier.padding(horizontal = SpacingTokens.small.resolveSpacing()),
                            icon = DesignR.drawable.icChevronDown,
                            enabled = !loading,
                            label = stringResource(R.string.lblCertificateInitialDateHint),
                        )
                        Divider(modifier = Modifier.padding(horizontal = SpacingTokens.extraLarge.resolveSpacing()))
                        // End dates can't precede the selected start date
                        val availablePickEnd = remember(ps.startDate) {
                            // Recomputed when the start date changes. For example, with months
                            // January to June and a start of March, the list holds March to June,
                            // and index 0 sends March as endDate.
                            availableMonths.filter { ps.startDate == null || it >= ps.startDate }
                        }
                        // copy keeps startDate and replaces only endDate, so the caller receives
                        // the full updated monthly period.
                        Spinner(
                            items = availablePickEnd.map { it.formatMonthYear() }.toImmutableList(),
                            selected = ps.endDate?.formatMonthYear(),
                            onItemSelected = { _, index ->
                                onPeriodSelected(
                                    ps.copy(endDate = availablePickEnd[index])
                                )
                            },
                            modifier = Modifier.padding(horizontal = SpacingTokens.small.resolveSpacing()),
                            icon = DesignR.drawable.icChevronDown,
                            enabled = !loading,
                            label = stringResource(R.string.lblCertificateEndDateHint),
                        )
                        Divider(modifier = Modifier.padding(horizontal = SpacingTokens.extraLarge.resolveSpacing()))
                    }
                }
                // This message sits inside the form rather than replacing it, so the user can pick
                // another period; the request button below is disabled in the same state.
                if (state.certificateState is DownloadCertificateState.CertificateState.NoPurchasesFound) {
                    InlineMessage(
                        body = stringResource(R.string.msgErrorNoPurchases),
                        icon = R.drawable.icInfo,
                    )
                }
                // Once a certificate is loaded, the request button gives way to a download button
                // that hands the certificate URI to the caller.
                when (state.certificateState) {
                    is DownloadCertificateState.CertificateState.Loaded -> {
                        val context = LocalContext.current
                        PrimaryButton(
                            text = stringResource(R.string.lblDownload),
                            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing()),
                            onClick = { onUriSelected(state.certificateState.uri) },
                            leadingIcon = DesignR.drawable.icDownload,
                        )
                        // The constant key means the toast shows once when this branch enters
                        // composition, not on each recomposition; it shows again only after the
                        // branch leaves and comes back.
                        LaunchedEffect(true) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.msgPdfDownloaded),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {
                        // The request is allowed only when the state reports a valid form, nothing
                        // is loading, and the last request did not find zero purchases; it is
                        // recomputed whenever state changes.
                        val enabled = remember(state) {
                            state.formValid &&
                                !loading &&
                                state.certificateState !is DownloadCertificateState.CertificateState.NoPurchasesFound
                        }
                        // The request action reuses onRetry, so a first request and a retry after
                        // an error reach the caller the same way.
                        PrimaryButton(
                            text = stringResource(CommonR.string.cLblRequest),
                            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing()),
                            enabled = enabled,
                            onClick = onRetry,
                            trailingIcon = ButtonR.drawable.icArrowRight,
                        )
                    }
                }
            }
        }
    )
}

/**
 * One selectable row with a radio button and a label; the whole row, not just the radio, takes the
 * tap.
 */
@Composable
private fun CertificateType(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick)
            .fillMaxWidth()
            .padding(
                horizontal = SpacingTokens.medium.resolveSpacing(),
                vertical = SpacingTokens.small.resolveSpacing()
            )
    ) {
        // A null onClick leaves the radio as a display only, so clicks reach the row's clickable
        // and follow its enabled flag.
        RadioButton(
            selected = selected,
            onClick = null,
        )

        Text(
            text = text,
            modifier = Modifier.padding(start = SpacingTokens.medium.resolveSpacing()),
            style = MaterialTheme.typography.body2,
        )
    }
}

/**
 * Full month name with a four-digit year, passed through capitalizeFirst. Used for both monthly
 * spinners' items and selected labels, so they match.
 */
private fun Date.formatMonthYear(): String = formatWithPattern("MMMM yyyy").capitalizeFirst()

/**
 * Four-digit year only, used for both the annual spinner's items and its selected label.
 */
private fun Date.formatYear(): String = formatWithPattern("yyyy")
