package nfc.ticketing.errors

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.calberio.design.compose.ui.ComposeFragment
import app.bottombar.ToolbarConfig
import app.resources4.ColorIds as DesignColors
import app.resources3.ResourceIds2
import app.util.resolveColor

class CardExpiredErrorFragment : ComposeFragment() {
    @Composable
    override fun SetContent() {
        // The URI handler and help URL are read here during composition, because composition
        // locals and stringResource cannot be called from inside the click lambdas.
        val uriHandler = LocalUriHandler.current
        val url = stringResource(ResourceIds2.ts_help_url)
        showCardExpiredScreen(
            primaryAction = { popBackStack() },
            secondaryAction = { uriHandler.openUri(url) }
        )
    }

    /**
     * Zero elevation leaves the toolbar without a shadow over the error content.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            background = requireContext().resolveColor(DesignColors.toolbarBackground),
            title = getString(ResourceIds2.ep_payment_card_header),
            elevation = 0f
        )
    }

    private fun popBackStack() {
        findNavController().safePopBackStack()
    }
}
