/*
 * Renders a full-height, scrollable alert screen holding one card, plus one preview for each
 * ObvoTecType. The caller supplies the icon and string resource ids through ObvoTecContent, along
 * with the callbacks. The type picks the confirm label, the cancel label and the callback the
 * confirm button fires. onCancel always goes to the card's cancel action, and for BACK_TO_MENU it
 * also drives confirm, so that type needs no other callback.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender.obvotec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmAlertCard
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecType.BACK_TO_MENU
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecType.DISCONNECT
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecType.RETRY

/**
 * Previews the RETRY layout with no-op callbacks inside the preview theme.
 */
@Preview
@Composable
fun ErrorObvoTecRetryPreview() {
  PreviewInstantTheme {
    ObvoTecScreen(
      type = RETRY,
      content = ObvoTecContent(
        icon = R.drawable.idfm_design_compose_icon_error,
        title = R.string.sav_error_title,
        message = R.string.sav_scan_error_message,
      ),
      onCancel = {},
      onRetry = {},
    )
  }
}

@Preview
@Composable
fun ObvoTecDisconnectPreview() {
  PreviewInstantTheme {
    ObvoTecScreen(
      type = DISCONNECT,
      content = ObvoTecContent(
        icon = R.drawable.ic_ticking_alert,
        title = R.string.exit_transaction_title,
        message = R.string.ticketing_interrupt_message,
      ),
      onCancel = {},
      onDisconnect = {}
    )
  }
}

@Preview
@Composable
fun ObvoTecBackToMenuPreview() {
  PreviewInstantTheme {
    ObvoTecScreen(
      type = BACK_TO_MENU,
      content = ObvoTecContent(
        icon = R.drawable.idfm_design_compose_icon_info,
        title = R.string.sav_scan_success_message,
        message = R.string.sav_scan_success_title,
      ),
      onCancel = {},
    )
  }
}

/**
 * onRetry and onDisconnect default to no-ops, so a caller must pass the one matching its type or
 * confirm does nothing.
 */
@Composable
fun ObvoTecScreen(
  type: ObvoTecType,
  content: ObvoTecContent,
  onCancel: () -> Unit,
  modifier: Modifier = Modifier,
  onRetry: () -> Unit = {},
  onDisconnect: () -> Unit = {},
) {
  // Padding placed after verticalScroll applies to the scrolled content, so the bottom margin
  // scrolls with the card instead of staying fixed at the edge.
  Column (
    modifier = modifier
      .fillMaxHeight()
      .background(colorResource(id = R.color.ticketing_window_background))
      .verticalScroll(rememberScrollState())
      .padding(bottom = dimensionResource(id = R.dimen.ticketing_card_container_bottom_margin)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // A Box places both children at its top-start corner, and the card, drawn second, lies over
    // the header.
    Box(
      contentAlignment = Alignment.TopStart
    ) {
      SavToolbarHeader(modifier = Modifier.fillMaxWidth())
      IdfmAlertCard(
        icon = content.icon,
        title = stringResource(id = content.title),
        message = stringResource(id = content.message),
        modifierCard = Modifier.padding(MaterialTheme.spacings.small),
        confirmText = when (type) {
          // Each when lists all three types with no else branch, so a new ObvoTecType value fails
          // to compile until every branch is added.
          RETRY -> stringResource(R.string.ticketing_retry_button)
          DISCONNECT -> stringResource(R.string.ticketing_button_yes)
          // Uses the content's own button label when backToMenuButton is non-null; otherwise it
          // falls back to the default success label.
          BACK_TO_MENU -> stringResource(content.backToMenuButton ?: R.string.sav_dialog_success_button_text)
        },
        onConfirm = when (type) {
          RETRY -> onRetry
          DISCONNECT -> onDisconnect
          BACK_TO_MENU -> onCancel
        },
        cancelText = when (type) {
          RETRY -> stringResource(R.string.ticketing_cancel_button)
          DISCONNECT -> stringResource(R.string.ticketing_button_no)
          // BACK_TO_MENU passes no cancel label, because its confirm button already calls
          // onCancel.
          BACK_TO_MENU -> null
        },
        onCancel = onCancel,
      )
    }
  }
}
