/*
 * Builds a Koin module holding one view model definition, UsefulLinksViewModel, whose saved state,
 * feature flags, link opener and feedback tracker are all resolved from the Koin graph when the
 * view model is created.
 */
package app.di13

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import app.core.LinkOpener
import app.featureflag.FeatureFlagService
import app.legacy.EmptyHolder
import usefullinks.ui.UsefulLinksViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal fun createAccountModule() = module {
    viewModel<UsefulLinksViewModel> {
        UsefulLinksViewModel(
            handle = get<SavedStateHandle>(),
            featureFlagSource = get<FeatureFlagService>(),
            openBrowser = get<LinkOpener>(),
            sdkTagManager = get<FeedbackTracker>(),
        )
    }
}

/**
 * Each read builds a fresh module; the EmptyHolder receiver is not used.
 */
val EmptyHolder.module: Module
    get() = createAccountModule()
