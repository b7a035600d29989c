package app.di25

import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.menu.BottomMenuLoader
import app.repository.contract.FlagSource
import config.ConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.TimelineUseCase
import viewmodel.TimelineViewModel

val module: Module = module {
        // single: one BottomMenuLoader is shared for the container's lifetime.
        single { BottomMenuLoader(androidContext().resources) }
        // factory: each request builds a new TimelineUseCase.
        factory {
            val bottomMenuLoader = get<BottomMenuLoader>()
            TimelineUseCase(get<ConfigProvider>(), bottomMenuLoader)
        }
        viewModel {
            val timelineUseCase = get<TimelineUseCase>()
            // FeedbackTracker is optional: getOrNull passes null when none is registered. The
            // other dependencies fail resolution if they are missing.
            TimelineViewModel(
                get<CoroutinesDispatcherProvider>(),
                getOrNull<FeedbackTracker>(),
                get<FlagSource>(),
                timelineUseCase,
            )
        }
    }
