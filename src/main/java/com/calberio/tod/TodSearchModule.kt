package com.calberio.tod

import com.calberio.tod.domain.DefaultTodSearchDelegate
import com.calberio.tod.domain.TodSearchDelegate
import com.calberio.tod.ui.TodSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The on-demand (TOD) search screen's view model (TodSearchFragment, opened by the TOD action handlers) and the
 * search and booking it delegates to.
 */
val todSearchModule = module {
    factory<TodSearchDelegate> { DefaultTodSearchDelegate(get(), get(), get()) }
    viewModel { TodSearchViewModel(get(), get(), get()) }
}
