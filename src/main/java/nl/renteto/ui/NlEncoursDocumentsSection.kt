/*
 * Renders a foldable card of period documents from an EncoursState and passes every user action
 * out through caller-supplied callbacks. DocumentsSection picks one of three bodies: an
 * unavailable message, the download list, or a fallback message. DocumentDownloadList stacks a
 * bill row, a travel row and a contest link. Each DocumentDownloadRow keeps its own
 * requestedDownload flag, so it shows a Toast only after a download started from that row ends.
 * The caller must update the downloading and downloaded flags in response to each click for the
 * spinner and the Toast to work.
 */
package nl.renteto.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.resources3.DrawableIds2
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.ui.button.TertiaryButton as LinkButton
import design.compose.common.FoldableCard
import encours.EncoursState
import message.compose.MessageView

/**
 * Holds no download state of its own: all values come from state, and each button, link or
 * expansion is forwarded to one of the five callbacks.
 */
@Composable
fun DocumentsSection(
    state: EncoursState,
    modifier: Modifier = Modifier,
    onDownloadBill: () -> Unit,
    onDownloadTravel: () -> Unit,
    onConsultDocuments: () -> Unit,
    onContestBill: () -> Unit,
    onDataRetention: () -> Unit,
) {
    // True when no threshold alert is raised: the fallback message appears only with one.
    val hasNoAlert = state.alert.isEmpty()
    val title = stringResource(ResourceIds2.documents_section_title)

    // The card starts expanded for a period that is not the current month and folded for the
    // current one; onConsultDocuments runs only when expanding is true, so folding the card calls
    // nothing.
    FoldableCard(
        title = title,
        modifier = modifier,
        titleStartIcon = { DocumentIcon(showBadge = state.unconsultedDocuments) },
        isExpandedByDefault = !state.isCurrentMonth,
        onExpandedChange = { expanding ->
            if (expanding) onConsultDocuments()
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider()
            // Branch order matters: the missing-documents check runs first, so when both
            // periodInvoiceReference and periodProofId are null the unavailable message shows even
            // with an empty alert. If only one of them is null, for example a null invoice
            // reference with a proof id present and an empty alert, the download list is shown.
            when {
                state.periodInvoiceReference == null && state.periodProofId == null -> MessageView(
                    body = stringResource(ResourceIds2.documents_unavailable_message),
                    modifier = Modifier.padding(vertical = SpacingTokens.spacingMd.toDp()),
                )
                hasNoAlert -> DocumentDownloadList(
                    isBillDownloading = state.isBillDownloading,
                    isRaldaRiaDownloading = state.isRaldaRiaDownloading,
                    isBillDownloaded = state.isBillDownloaded,
                    isRaldaRiaDownloaded = state.isRaldaRiaDownloaded,
                    onDownloadBill = onDownloadBill,
                    onDownloadTravel = onDownloadTravel,
                    onContestBill = onContestBill,
                    onDataRetention = onDataRetention,
                    modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.toDp()),
                )
                else -> MessageView(
                    title = stringResource(ResourceIds2.documents_fallback_title),
                    body = stringResource(ResourceIds2.documents_fallback_message),
                )
            }
        }
    }
}

/**
 * Draws the documents image and, when showBadge is true, a dot over it; DocumentsSection sets the
 * flag from state.unconsultedDocuments.
 */
@Composable
private fun DocumentIcon(showBadge: Boolean) {
    Box {
        Image(
            painter = painterResource(DrawableIds2.ic_documents),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingXs.toDp()),
        )
        // Small dot drawn over the top corner of the icon
        if (showBadge) {
            // Offset shifts only where the 10dp circle is drawn, 14dp right and 4dp up from the
            // top-start corner, without changing the Box's measured size.
            Box(
                Modifier
                    .offset(x = 14.dp, y = (-4).dp)
                    .size(10.dp)
                    .background(MaterialTheme.colors.error, CircleShape)
                    .align(Alignment.TopStart),
            )
        }
    }
}

/**
 * The bill row has no info button, while the travel row gets one wired to onDataRetention; the
 * travel row reads the RaldaRia flags and calls onDownloadTravel.
 */
@Composable
private fun DocumentDownloadList(
    isBillDownloading: Boolean,
    isRaldaRiaDownloading: Boolean,
    isBillDownloaded: Boolean,
    isRaldaRiaDownloaded: Boolean,
    modifier: Modifier = Modifier,
    onDownloadBill: () -> Unit,
    onDownloadTravel: () -> Unit,
    onContestBill: () -> Unit,
    onDataRetention: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        DocumentDownloadRow(
            label = stringResource(ResourceIds2.bill_download_label),
            isDownloading = isBillDownloading,
            isDownloaded = isBillDownloaded,
            onClick = onDownloadBill,
        )
        Divider()
        DocumentDownloadRow(
            label = stringResource(ResourceIds2.travel_download_label),
            isDownloading = isRaldaRiaDownloading,
            isDownloaded = isRaldaRiaDownloaded,
            onClick = onDownloadTravel,
            action = onDataRetention,
        )
        Divider()
        // The contest link sits below both rows and the last divider, with vertical padding only.
        LinkButton(
            text = stringResource(ResourceIds2.contest_bill_link),
            modifier = Modifier.padding(vertical = SpacingTokens.spacingMd.toDp()),
            onClick = onContestBill,
        )
    }
}

/**
 * A row with a bold label, an optional info button when action is non-null, and a download button.
 * The download button shows a spinner while downloading, then the downloaded or download icon.
 */
@Composable
fun DocumentDownloadRow(
    label: String,
    isDownloading: Boolean,
    isDownloaded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    action: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // The flag is remembered per row, so it survives recomposition but is lost if the row leaves
    // composition. In that case no Toast follows.
    var requestedDownload by remember { mutableStateOf(false) }
    // Chosen from the current isDownloaded, so the effect below shows success when the flag is
    // true once the download ends and failure when it is false.
    val message = stringResource(
        if (isDownloaded) {
            ResourceIds2.download_success_message
        } else {
            ResourceIds2.download_failure_message
        }
    )

    // Only notify about a download the user started from this row
    LaunchedEffect(isDownloading, isDownloaded) {
        // The effect is keyed on isDownloading and isDownloaded, so it re-runs when a download
        // starts or ends, and notifies once that download is no longer in progress.
        if (requestedDownload && !isDownloading) {
            // The flag is cleared before the Toast so later flag changes without a new click show
            // nothing. Trace: a click sets the flag, and isDownloading turns true, so the effect
            // runs but skips. When the download ends with isDownloading false and isDownloaded
            // true, the effect runs again and shows the success text once.
            requestedDownload = false
            Toast.makeText(context, message, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    // SpaceBetween pushes the label group to the start and the download button to the end of the
    // full-width row.
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingMd.toDp()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner row's height is set to its children's minimum intrinsic height, so the label
        // and the optional info button are centred within one shared height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(label, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(SpacingTokens.spacingMd.toDp()))

            // Only rows given an action get the info button, and its click calls that action
            // directly.
            action?.let { onAction ->
                IconButton(onClick = onAction) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
            }
        }

        // requestedDownload is set before onClick so that it is already true when the resulting
        // isDownloading change re-runs the effect. The button is disabled while isDownloading, so
        // it cannot start a second download of the same row.
        IconButton(
            onClick = {
                requestedDownload = true
                onClick()
            },
            enabled = !isDownloading,
        ) {
            // There are three visual states. The spinner shows while downloading, then the
            // downloaded icon when isDownloaded is true, and otherwise the download icon.
            when {
                // The spinner is sized to 24dp with a 2dp stroke so it fits in the button slot.
                isDownloading -> CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
                else -> {
                    val icon = if (isDownloaded) {
                        DrawableIds.ic_downloaded
                    } else {
                        BikeResIds.ic_download
                    }
                    // Color.Unspecified applies no tint, so the drawable keeps its own colours
                    // instead of the content colour.
                    Icon(painterResource(icon), contentDescription = null, tint = Color.Unspecified)
                }
            }
        }
    }
}
