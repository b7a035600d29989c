package com.app.idfm.feature.myspace.koin

import app.evdenex.EvdeNexViewModel
import app.settings2.AccessibilityPrefs
import app.settings2.AppLocalePrefs
import com.app.idfm.myspace.elements.evdenex.domain.ChangeAccessibilitySettingUseCase
import com.app.idfm.myspace.elements.evdenex.domain.ChangeLanguageUseCase
import com.app.idfm.feature.myspace.elements.languageaccessibility.ui.LanguageAndAccessibilityViewModel
import myspace.MySpaceServicesSource
import myspace.MySpaceServicesUseCase
import com.app.idfm.feature.myspace.menu.domain.GetMySpaceUseCase
import com.app.idfm.feature.myspace.menu.repository.MySpaceLocalRepository
import com.app.idfm.feature.myspace.menu.ui.MySpaceDeepLinkInterceptorInterface
import com.app.idfm.feature.myspace.menu.ui.MySpaceViewModel
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import deeplink.DeepLinkRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val mySpaceModule = module {

    // One repository instance shared app-wide, while the factories below build a new use case on
    // every injection.
    single { MySpaceLocalRepository(get()) }

    // MySpaceViewModel
    factory { GetMySpaceUseCase(get(), get(), get()) }
    // Registered under the interface type, so only requests for MySpaceServicesSource resolve;
    // MySpaceServicesUseCase itself is not resolvable.
    factory<MySpaceServicesSource> { MySpaceServicesUseCase(get(), get()) }
    // Each get() resolves a constructor parameter by type, so each type needs a definition in a
    // loaded module.
    viewModel { MySpaceViewModel(get(), get(), get(), get(), get()) }

    // LanguageAndAccessibilityViewModel
    factory { ChangeAccessibilitySettingUseCase(get()) }
    factory { ChangeLanguageUseCase(get(), get()) }
    viewModel { LanguageAndAccessibilityViewModel(get(), get(), get(), get()) }

    // EvdeNexViewModel (EvdeNexFragment, the menu's language and accessibility screen)
    factory { AccessibilityPrefs(get()) }
    factory { AppLocalePrefs(get(), get()) }
    viewModel { EvdeNexViewModel(get(), get(), get(), get()) }

    // DeepLink: also a DeepLinkRouter, the type the main activity's links are routed through.
    single { MySpaceDeepLinkInterceptorInterface() } bind DeepLinkInterceptorInterface::class bind DeepLinkRouter::class

}
