package com.calberio.design.compose.ui

import app.bottombar.BarConfig
import app.bottombar.SearchIconProvider
import org.koin.dsl.module

/**
 * Both bindings are singletons, one instance per Koin container.
 */
val designModule = module {
    single<BottomSheetStyleProvider> {
        DesignProviderImpl()
    }
    single<SearchIconProvider> {
        BarConfig()
    }
}
