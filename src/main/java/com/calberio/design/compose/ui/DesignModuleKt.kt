package com.calberio.design.compose.ui

import app.bottombar.BarConfig
import app.bottombar.SearchIconProvider
import app.ui.list2.ListViewModel
import com.app.idfm.maas.ui.theme.IdfmThemeDelegate
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The two providers are singletons, one instance per Koin container; the theme and menu view
 * models are one per activity or fragment that asks for them.
 */
val designModule = module {
    single<BottomSheetStyleProvider> {
        DesignProviderImpl()
    }
    single<SearchIconProvider> {
        BarConfig()
    }
    // The network's theme that ComposeViewModel and InstantTheme draw with (as idfmMaasModule's core binds it).
    single<ThemeDelegate> { IdfmThemeDelegate() }
    viewModel {
        ComposeViewModel(androidApplication(), get())
    }
    // Shared by every bottom-sheet menu of an activity (BottomSheetMenuDialogFragment).
    viewModel {
        ListViewModel()
    }
}
