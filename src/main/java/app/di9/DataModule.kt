/*
 * Registers a Koin module holding one shared ActivityEventHandler, which Koin builds as a
 * QuatevanReviewPrompt.
 */
package app.di9

import app.redirect.callback.ActivityEventHandler
import org.koin.core.module.Module
import org.koin.dsl.module
import app.feedback.QuatevanReviewPrompt

val dataModule: Module = module {
    single { provideDataSource() }
}

private fun provideDataSource(): ActivityEventHandler = QuatevanReviewPrompt()
