/*
 * Builds the recovery explanation sheet with BottomSheetHeader. The title and header text come
 * from string resources, the body is the shared bodyContent, and closeScreen is called for the
 * close action.
 */
package ticketing.recovery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.feedback3.BottomSheetHeader
import app.resources.ResourceIds

@Composable
internal fun RecoveryExplanationScreen(
    modifier: Modifier = Modifier,
    closeScreen: () -> Unit
) {
    BottomSheetHeader(
        title = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_enable_button),
        modifier = modifier,
        content = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_header_content),
        onClose = closeScreen,
        body = RecoveryExplanationComposables.bodyContent
    )
}
