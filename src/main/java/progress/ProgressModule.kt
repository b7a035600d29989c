package progress

import org.koin.dsl.module

/**
 * The progress of a multi-step flow: each view model that shows one gets its own controller.
 */
val progressModule = module {
    factory<ProgressController> { ProgressViewModel() }
}
