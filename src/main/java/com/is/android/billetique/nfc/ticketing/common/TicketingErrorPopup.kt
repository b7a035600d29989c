package com.`is`.android.billetique.nfc.ticketing.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.`is`.android.billetique.nfc.R

/**
 * Generic error popup.
 *
 * @param iconRes icon drawable, defaults to a red cross.
 * @param titleRes default value provides a generic error.
 * @param messageRes default value provides a generic error.
 * @param buttonTextRes default value provides an "Ok" button.
 * @param onClick set button click listener.
 */
@Composable
fun TicketingErrorPopup(
  modifier: Modifier = Modifier,
  iconRes: Int = R.drawable.ic_red_cross_circle,
  titleRes: Int = R.string.ticketing_generic_error_title,
  messageRes: Int = R.string.ticketing_generic_error_description,
  buttonTextRes: Int = R.string.ticketing_button_ok,
  onClick: () -> Unit,
) {
  // messageRes becomes OneButtonPopup's descriptionRes, and every argument is named, so reordering
  // these lines cannot swap the title, description and button text resources, which all share the
  // Int type.
  OneButtonPopup(
    iconRes = iconRes,
    titleRes = titleRes,
    buttonTextRes = buttonTextRes,
    modifier = modifier,
    onClick = onClick,
    messageRes = messageRes
  )
}
