package com.calberio.design.compose.ui

import app.bottombar.BarConfig
import app.bottombar.SearchIconProvider
import app.ui.list2.ListViewModel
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
    viewModel {
        ComposeViewModel(androidApplication(), get())
    }
    // Shared by every bottom-sheet menu of an activity (BottomSheetMenuDialogFragment).
    viewModel {
        ListViewModel()
    }
}
