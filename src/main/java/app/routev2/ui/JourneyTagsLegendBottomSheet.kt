/*
 * Shows the tag legend in a bottom sheet dialog, with the Compose content supplied through
 * SetContent and both close controls dismissing the dialog.
 */
package app.routev2.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.heightIn
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

internal class JourneyTagsLegendBottomSheetDialogFragment : ComposeBottomSheetDialogFragment() {

    @Composable
    override fun SetContent() {
        // Scrolling is applied before the padding, so the horizontal padding and safe drawing
        // insets move with the content inside the scroll area.
        val modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = resolveSpacing(SpacingTokens.contentPadding))
            .safeDrawingPadding()
            .heightIn()
        JourneyTagLegendContent(
            modifier = modifier,
            onCloseClick = { dismiss() }
        )
    }
}
