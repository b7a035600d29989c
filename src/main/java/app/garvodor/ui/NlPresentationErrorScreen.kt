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
  // The modifier goes to headerDimension; retry is delegated entirely to onClickRetry.
  showErrorPopup(
    headerDimension = modifier,
    displayErrorMessage = StringIds2.presentationErrorMessage,
    onClickRetry = onClickRetry,
  )
}
