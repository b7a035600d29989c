/*
 * Shows an error popup with the presentation error message, and its button calls the caller's
 * onClickRetry.
 */
package app.garvodor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources6.StringIds2
import ticketing.popup.showErrorPopup

@Composable
fun NlPresentationErrorScreen(
  modifier: Modifier = Modifier,
  onClickRetry: () -> Unit,
) {
  // Retry is delegated entirely to onClickRetry.
  showErrorPopup(
    modifier = modifier,
    body = StringIds2.presentationErrorMessage,
    onClick = onClickRetry,
  )
}
