/*
 * Koin module that wires a fake JalneTec setup. A single FakeWalletState, switched on through
 * enableBySystemSettings before first use, is shared by FakeJalneTecManager and
 * JalneTecDebugViewModel, so both work on the same wallet state. The debug bubble manager is built
 * as soon as Koin starts.
 */
package app.di27

import app.preset.ui.ClickBinder
import app.jalnetec.devsettings.DebugPanelItemFactory
import app.jalnetec.devsettings.JalneTecDebugBubbleManager
import app.jalnetec.devsettings.JalneTecDebugViewModel
import jalnetec.JalneTecManager
import jalnetec.fake.FakeJalneTecManager
import jalnetec.fake.FakeWalletState
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val jalneTecModule = module {
    single {
        FakeWalletState().apply {
            enableBySystemSettings()
        }
    }

    // createdAtStart makes Koin build this when the module loads, not on the first get.
    single(createdAtStart = true) {
        JalneTecDebugBubbleManager(
            application = get(),
            activityProvider = get(),
            pref = get()
        )
    }

    single<JalneTecManager> {
        FakeJalneTecManager(
            walletState = get()
        )
    }

    viewModel {
        JalneTecDebugViewModel(
            walletState = get(),
            walletManager = get(),
            bubbleManager = get()
        )
    }

    // bind also registers this one instance under ClickBinder, so a lookup of either type returns
    // the same object.
    single {
        DebugPanelItemFactory(
            activityProvider = get()
        )
    } bind ClickBinder::class
}
