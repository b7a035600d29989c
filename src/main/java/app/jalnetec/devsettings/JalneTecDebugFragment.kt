/*
 * Hosts the debug panel composable and passes it a JalneTecDebugViewModel, which Koin resolves
 * lazily on first access through the viewModel delegate.
 */
package app.jalnetec.devsettings

import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment du panneau de debug Google Wallet.
 */
class JalneTecDebugFragment : ComposeFragment(title = "Google Wallet Debug") {

    private val viewModel: JalneTecDebugViewModel by viewModel()

    @Composable
    override fun SetContent() {
        JalneTecDebugPanel(viewModel = viewModel)
    }
}
