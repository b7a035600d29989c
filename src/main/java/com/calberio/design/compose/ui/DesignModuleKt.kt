package com.calberio.design.compose.ui

import app.bottombar.BarConfig
import app.bottombar.SearchIconProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The two providers are singletons, one instance per Koin container; the theme view model is
 * one per activity or fragment that asks for it.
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
}
